/*
 * Turns the downloaded library archives into inputs the JVM build and Robolectric can use. main
 * first fixes the path fields, clears earlier outputs and lists every archive, sorted so
 * support-library archives are handled last. collectAppAttrs must run before any library values
 * are rewritten, because prepareValues consults the shared definedAttrs set to keep one definition
 * per attr, with the app's own definitions winning. Each archive's classes go to target/classes,
 * its resources to a numbered folder, and its R.txt symbols to a per-package list. aapt then
 * builds the merged table, and writeLibraryRs maps each library symbol onto the ids aapt assigned.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by exec-maven-plugin (JDK source launcher): unpacks the AAR dependencies that
 * maven-dependency-plugin copied to target/android/aar-repo, puts their classes into target/classes,
 * prepares their resources for Debian's aapt (android.support resources renamed with a "sup_" prefix so
 * they can sit beside AndroidX's, one definition per attr), runs aapt once for the app's R and resource
 * table, writes each library's R class and Robolectric's test_config.properties.
 * Usage: java tools/AarPrep.java BASEDIR TARGETDIR
 */
public class AarPrep {
    /**
     * Passed to aapt as -I, so references to android: framework resources resolve against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Support-library attr and id names keep their names in both resource files and R symbols, so
     * they share one entry with AndroidX's; every other type gets the sup_ prefix.
     */
    static final Set<String> KEEP_TYPES = Set.of("attr", "id");
    static final Pattern REF = Pattern.compile(
            "@(\\+?)(anim|animator|array|bool|color|dimen|drawable|font|fraction|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|transition|xml)/([A-Za-z0-9_.]+)");
    /**
     * Attr names that already have a definition (a format or enum/flag children); prepareValues
     * strips any later definition of the same name.
     */
    static final Set<String> definedAttrs = new HashSet<>();

    /**
     * Set at the start of main; every helper below reads them, so they must be assigned before any
     * helper runs.
     */
    static Path base, target, android, classes, gen;

    /**
     * support is true for the com.android.support and android.arch groups; it selects renaming and
     * decides which classes may be overwritten.
     */
    record Aar(Path file, String group, String artifact, boolean support) {}

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        android = target.resolve("android");
        classes = target.resolve("classes");
        gen = target.resolve("generated-sources/android");
        Path repo = android.resolve("aar-repo");
        // Clears outputs of a previous run so no renamed resource or stale R class survives;
        // target/classes is only created.
        deleteTree(android.resolve("res"));
        deleteTree(android.resolve("assets"));
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        Files.createDirectories(android.resolve("assets"));

        List<Aar> aars = new ArrayList<>();
        try (Stream<Path> s = Files.walk(repo)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path rel = repo.relativize(p);
                int n = rel.getNameCount();
                // The repository path is group folders, then artifact, version and file;
                // a/b/lib/VERSION/lib.aar gives group "a.b" and artifact "lib".
                String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
                String artifact = rel.getName(n - 3).toString();
                boolean support = group.equals("com.android.support") || group.startsWith("android.arch");
                aars.add(new Aar(p, group, artifact, support));
            }
        }
        // AndroidX and others first (their attrs and classes win), android.support last.
        aars.sort(Comparator.comparing(Aar::support));

        collectAppAttrs(base.resolve("src/main/res"));
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<String[]>> libSymbols = new TreeMap<>();
        // Gives each library a distinct, ordered folder, e.g. the third archive "appcompat" goes
        // to "03-appcompat".
        int index = 0;
        for (Aar aar : aars) {
            index++;
            try (ZipFile zip = new ZipFile(aar.file.toFile())) {
                String pkg = null;
                List<String> rtxt = List.of();
                Path resOut = android.resolve("res").resolve(String.format("%02d-%s", index, aar.artifact));
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), aar.support);
                    } else if (name.equals("AndroidManifest.xml")) {
                        // The manifest package becomes the package of the library's R class; an
                        // archive without one gets no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rtxt = Arrays.asList(read(zip.getInputStream(e)).split("\n"));
                    } else if (name.startsWith("res/")) {
                        hasRes = true;
                        Path out = resOut.resolve(name.substring(4));
                        if (aar.support && !name.startsWith("res/values")) {
                            out = out.resolveSibling("sup_" + out.getFileName());
                        }
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                    } else if (name.startsWith("assets/")) {
                        Path out = android.resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                if (hasRes) {
                    prepareRes(resOut, aar.support);
                    resDirs.add(resOut);
                }
                if (pkg != null && !rtxt.isEmpty()) {
                    for (String line : rtxt) {
                        // An R.txt line such as "int drawable abc_btn 0x7f080001" splits into Java
                        // type, resource type, name and value. The value is dropped because the
                        // real id comes from aapt's merged table. The original name is kept for
                        // the field and the renamed one for lookup.
                        String[] parts = line.trim().split(" ", 4);
                        if (parts.length < 4) continue;
                        String type = parts[1], rname = parts[2];
                        if (aar.support && !KEEP_TYPES.contains(type)) rname = "sup_" + rname;
                        libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(new String[]{parts[0], type, parts[2], rname});
                    }
                }
            }
        }

        // aapt: the app's own resources first (the first -S wins), then the libraries'.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", android.resolve("resources.ap_").toString(),
                "--output-text-symbols", android.toString()));
        // The app's folder goes first, so it takes precedence over the library folders.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Path appAssets = base.resolve("src/main/assets");
        // Copied after the libraries' assets with REPLACE_EXISTING, so on a name clash the app's
        // file wins.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, android.resolve("assets"));
        cmd.add("-A");
        cmd.add(android.resolve("assets").toString());
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        // writeLibraryRs reads the R.txt that aapt writes under android, so a failed run must stop
        // here.
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeLibraryRs(libSymbols);

        // Robolectric reads these keys to find the manifest, the merged assets and the packaged
        // resource table.
        Path props = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + android.resolve("assets") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.pelnono.xxrcw\n");
    }

    /**
     * Archives arrive with support last. A support jar never overwrites a class already present
     * unless it lies under android/support or android/arch, so other classes stay as AndroidX or
     * another library gave them.
     */
    static void unpackJar(InputStream in, boolean support) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.startsWith("META-INF/")) continue;
            Path out = classes.resolve(name);
            boolean supportPath = name.startsWith("android/support/") || name.startsWith("android/arch/");
            if (Files.exists(out) && support && !supportPath) continue;
            Files.createDirectories(out.getParent());
            // Copies only the current entry, because the zip stream ends at each entry's boundary.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Every top-level attr counts as a definition. Inside a declare-styleable, a bare attr with no
     * format and no children only references the attr and is not recorded.
     */
    static void collectAppAttrs(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Matches files in values, values-v21 and similar qualifier folders.
            for (Path p : s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Document doc = parse(p);
                for (Element attr : children(doc.getDocumentElement(), "attr")) definedAttrs.add(attr.getAttribute("name"));
                for (Element st : children(doc.getDocumentElement(), "declare-styleable")) {
                    for (Element attr : children(st, "attr")) {
                        if (attr.hasAttribute("format") || attr.getChildNodes().getLength() > 0) {
                            definedAttrs.add(attr.getAttribute("name"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorted walk, so when two files define the same attr, the first in path order keeps its
     * definition.
     */
    static void prepareRes(Path res, boolean support) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path p : files) {
            if (!p.toString().endsWith(".xml")) continue;
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (values) {
                Document doc = parse(p);
                prepareValues(doc, support);
                write(doc, p);
            } else {
                String text = Files.readString(p);
                // Turning references into "@+id/" makes aapt create an id a layout refers to but
                // never declares.
                text = text.replace("\"@id/", "\"@+id/");
                if (support) text = renameRefs(text);
                Files.writeString(p, text);
            }
        }
    }

    /**
     * children returns a detached list, so replacing or removing elements of root during the loop
     * does not disturb it.
     */
    static void prepareValues(Document doc, boolean support) {
        Element root = doc.getDocumentElement();
        for (Element e : children(root, null)) {
            String tag = e.getTagName();
            // Rewrites the <id> tag into the equivalent <item type="id"> form with the same name.
            if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                continue;
            }
            if (tag.equals("attr")) {
                String name = e.getAttribute("name");
                // add returns false when the app or an earlier library already defined the attr,
                // and the duplicate top-level attr is then removed.
                if (!definedAttrs.add(name)) root.removeChild(e);
                continue;
            }
            if (tag.equals("declare-styleable")) {
                for (Element attr : children(e, "attr")) {
                    String name = attr.getAttribute("name");
                    boolean defines = attr.hasAttribute("format") || !children(attr, null).isEmpty();
                    // A redefining or android: attr is kept inside the styleable as a bare
                    // reference, so the styleable's index layout stays intact while only one
                    // definition exists.
                    if (name.startsWith("android:") || (defines && !definedAttrs.add(name))) {
                        attr.removeAttribute("format");
                        for (Node c; (c = attr.getFirstChild()) != null; ) attr.removeChild(c);
                    }
                }
            }
            // For example, <string name="abc_x"> becomes sup_abc_x, while <item type="id"> keeps
            // its name. attr elements never reach this point because of the continue above.
            // declare-styleable names are renamed, matching the sup_ styleable symbols taken from
            // R.txt.
            if (support) {
                String type = tag.equals("item") ? e.getAttribute("type") : tag;
                if (!KEEP_TYPES.contains(type) && e.hasAttribute("name")) {
                    e.setAttribute("name", "sup_" + e.getAttribute("name"));
                }
                if (e.hasAttribute("parent")) {
                    String parent = e.getAttribute("parent");
                    // "@style/Base.X" becomes "@style/sup_Base.X" and the implicit "Base.X"
                    // becomes "sup_Base.X", while "@android:style/..." and "android:..." parents
                    // stay unchanged.
                    if (parent.startsWith("@style/")) parent = "@style/sup_" + parent.substring(7);
                    else if (!parent.isEmpty() && !parent.startsWith("@") && !parent.startsWith("android:")) parent = "sup_" + parent;
                    e.setAttribute("parent", parent);
                }
                // Renames references in element text such as <item name="x">@drawable/abc</item>,
                // at any depth.
                renameTextRefs(e);
            }
        }
    }

    static void renameTextRefs(Node node) {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.TEXT_NODE) c.setNodeValue(renameRefs(c.getNodeValue()));
            else if (c.getNodeType() == Node.ELEMENT_NODE) renameTextRefs(c);
        }
    }

    static String renameRefs(String text) {
        return REF.matcher(text).replaceAll("@$1$2/sup_$3");
    }

    /**
     * The key is "type/name" from aapt's R.txt. A support symbol {int, drawable, abc_btn,
     * sup_abc_btn} looks up "drawable/sup_abc_btn" and becomes "public static int abc_btn = <aapt
     * id>;". A missing symbol gets 0, or an empty array for int[]. TreeMaps sort both the nested
     * classes and their fields. The app's own package is skipped because aapt's -J already writes
     * its R.
     */
    static void writeLibraryRs(Map<String, List<String[]>> libSymbols) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4) merged.put(parts[1] + "/" + parts[2], parts[3]);
        }
        for (Map.Entry<String, List<String[]>> lib : libSymbols.entrySet()) {
            String pkg = lib.getKey();
            if (pkg.equals("com.pelnono.xxrcw")) continue;
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (String[] sym : lib.getValue()) {
                boolean array = sym[0].equals("int[]");
                String value = merged.get(sym[1] + "/" + sym[3]);
                if (value == null) value = array ? "{ }" : "0";
                types.computeIfAbsent(sym[1], k -> new TreeMap<>())
                        .put(sym[2], (array ? "int[] " : "int ") + sym[2] + " = " + (array ? "new int[] " : "") + value);
            }
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("        public static ").append(decl).append(";\n");
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    /**
     * Only direct element children are returned; a null tag accepts any tag name.
     */
    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && (tag == null || ((Element) c).getTagName().equals(tag))) list.add((Element) c);
        }
        return list;
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets android:-prefixed attributes parse in library files.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    /**
     * Overwrites the file in place with the default identity transform.
     */
    static void write(Document doc, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(p.toFile()));
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order deletes files before their folders, since Files.delete fails on a folder that
     * is not empty.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
