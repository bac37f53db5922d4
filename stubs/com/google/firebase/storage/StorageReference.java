// Stand-in for Cloud Storage for Firebase's StorageReference: an object path, kept as a file in the bucket folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) p.append(p.length() > 0 ? "/" : "").append(s);
        return new StorageReference(bucket, p.toString());
    }

    private File file() {
        return new File(bucket, path);
    }

    private <T> Task<T> notFound() {
        return Tasks.forException(new StorageException("Object does not exist at location."));
    }

    /** The creation time is that of the object's last upload, as each upload makes a new object. */
    public Task<StorageMetadata> getMetadata() {
        File f = file();
        return f.isFile() ? Tasks.forResult(new StorageMetadata(null, f.lastModified())) : notFound();
    }

    public Task<Void> getFile(File destination) {
        if (!file().isFile()) return notFound();
        try {
            Files.copy(file().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.toString()));
        }
    }

    public Task<StorageMetadata> putBytes(byte[] bytes, StorageMetadata metadata) {
        File f = file();
        try {
            Files.createDirectories(f.getParentFile().toPath());
            Files.write(f.toPath(), bytes);
            return Tasks.forResult(new StorageMetadata(metadata.contentType, f.lastModified()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.toString()));
        }
    }

    public Task<Void> delete() {
        return file().isFile() && file().delete() ? Tasks.forResult(null) : notFound();
    }
}
