// Stand-in for Cloud Storage for Firebase's StorageMetadata.
package com.google.firebase.storage;

public class StorageMetadata {
    final String contentType;
    private final long creationTimeMillis;

    StorageMetadata(String contentType, long creationTimeMillis) {
        this.contentType = contentType;
        this.creationTimeMillis = creationTimeMillis;
    }

    public long getCreationTimeMillis() {
        return creationTimeMillis;
    }

    public static class Builder {
        private String contentType;

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType, 0);
        }
    }
}
