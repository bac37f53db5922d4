/*
 * Jetifier's default mapping config is applied to pairs of paths from the command line, each input
 * archive followed by the path its rewritten copy goes to, and all pairs are handed to the
 * processor in one transform call.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites support-library AARs to AndroidX, as the app's own build did (jetifier).
 * Usage: Jetify in1.aar out1.aar [in2.aar out2.aar ...]
 */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, true, null);
        // A LinkedHashSet hands the mappings on in the order the arguments gave them.
        Set<FileMapping> files = new LinkedHashSet<>();
        // Arguments are taken two at a time, so an odd trailing argument has no output partner and
        // is skipped; with fewer than two arguments the set is empty.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}
