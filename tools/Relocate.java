/*
 * Copies a jar entry by entry, passing each class file through ASM with a remapper that strips the
 * org/jetbrains/kotlin/ prefix from type names under org/jetbrains/kotlin/com/intellij/. Entries
 * that are not class files, and all entry names, are copied unchanged.
 */
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Makes the Kotlin synthetics plugin loadable by kotlin-maven-plugin: kotlin-android-extensions is
 * built against kotlin-compiler-embeddable (org.jetbrains.kotlin.com.intellij.*), while the Maven
 * plugin runs the unshaded compiler (com.intellij.*). Usage: Relocate in.jar out.jar
 */
public class Relocate {
    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // For example, org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement, while other names, including other
                // org/jetbrains/kotlin/ types, are returned as they are.
                return name.startsWith("org/jetbrains/kotlin/com/intellij/")
                        ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // ZipInputStream stops readAllBytes at the end of the current entry, so each pass
            // reads exactly one entry's bytes.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // With flags 0, stack sizes and frames are copied from the reader rather than
                    // recomputed; renaming types leaves every instruction's stack effect as it
                    // was.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry that carries only the name lets the output stream work out size
                // and CRC for the rewritten bytes instead of reusing the input entry's values.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
