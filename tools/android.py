#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources), run as: android.py BASEDIR TARGET LEFT_OUT_LIST

1. Stages src/main/java into TARGET/staged-src, less every path named in the left-out list, so that
   neither kotlinc nor javac sees a left-out file.
2. Puts the classes.jar of each library AAR (TARGET/aars, copied there by maven-dependency-plugin) on
   the compile and test class path by unpacking it (classes and resources) into TARGET/classes; the
   test AARs' classes.jar files are extracted to TARGET/test-aars/NAME.jar for surefire.
3. Copies each AAR's res/ and applies the mechanical fixes that Debian's aapt (API 29) needs, then runs
   aapt against framework-res.apk: R.java for the app package and every library package into
   TARGET/generated-sources/r, and the resource apk TARGET/resources.ap_ that Robolectric reads
   (TARGET/test-classes/com/android/tools/test_config.properties points it there).
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, left_out_file = sys.argv[1:4]
APP_PACKAGE = "com.garvobex.GalileoPro"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_left_out():
    with open(left_out_file, encoding="utf-8") as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def stage_sources():
    src = os.path.join(base, "src/main/java")
    out = os.path.join(target, "staged-src")
    left_out = read_left_out()
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel not in left_out:
                wanted.add(rel)
    missing = sorted(p for p in left_out if not os.path.isfile(os.path.join(src, p)))
    if missing:
        sys.exit("left-out list names files that are not in src/main/java: " + ", ".join(missing[:10]))
    if os.path.isdir(out):
        for root, _, files in os.walk(out):
            for name in files:
                path = os.path.join(root, name)
                if os.path.relpath(path, out) not in wanted:
                    os.remove(path)
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
    print(f"[android.py] staged {len(wanted)} source files, {len(left_out)} left out")


def aar_dirs():
    """Unpacks each AAR once into TARGET/aars/NAME/ and returns those folders; drops those of AARs
    the pom no longer names (maven-clean-plugin empties TARGET/aars of *.aar before each copy)."""
    dirs = []
    folder = os.path.join(target, "aars")
    aars = sorted(f for f in os.listdir(folder) if f.endswith(".aar"))
    for name in os.listdir(folder):
        d = os.path.join(folder, name)
        if os.path.isdir(d) and name + ".aar" not in aars:
            shutil.rmtree(d)
    for aar in aars:
        d = os.path.join(folder, aar[:-4])
        stamp = os.path.join(d, ".unpacked")
        size = str(os.path.getsize(os.path.join(folder, aar)))
        if not os.path.exists(stamp) or open(stamp).read() != size:
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                for n in z.namelist():
                    if n in ("classes.jar", "AndroidManifest.xml") or n.startswith("res/"):
                        z.extract(n, d)
            with open(stamp, "w") as f:
                f.write(size)
        dirs.append(d)
    return dirs


def classes_on_class_path(dirs):
    classes = os.path.join(target, "classes")
    stamp = os.path.join(target, "aars", ".classes-unpacked")
    jars = [os.path.join(d, "classes.jar") for d in dirs if os.path.isfile(os.path.join(d, "classes.jar"))]
    # The stamp's first line names what is unpacked: classes, and since the car app library reads its
    # car-app-api.level through the class loader, each jar's own resources (not META-INF).
    unpacked = "\n".join(["classes+resources"] + [os.path.basename(os.path.dirname(j)) for j in jars])
    if os.path.exists(stamp) and os.path.isdir(classes) and open(stamp).read() == unpacked:
        return
    for jar in jars:
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith(".class") or n.endswith(".kotlin_module") or (
                        not n.endswith("/") and not n.startswith("META-INF/")):
                    z.extract(n, classes)
    with open(stamp, "w") as f:
        f.write(unpacked)
    test_aars = os.path.join(target, "test-aars")
    if os.path.isdir(test_aars):
        for aar in os.listdir(test_aars):
            if aar.endswith(".aar"):
                with zipfile.ZipFile(os.path.join(test_aars, aar)) as z:
                    with open(os.path.join(test_aars, aar[:-4] + ".jar"), "wb") as f:
                        f.write(z.read("classes.jar"))


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        m = re.search(r'\bpackage="([^"]+)"', f.read())
    return m.group(1) if m else None


VERSION_QUALIFIER = re.compile(r"-v(\d+)$")


def patch_res(src, dst):
    """The fixes aapt 29 needs on a library's res/ (shared/survey/deps.md section 4)."""
    macros = {}
    for root, _, files in os.walk(src):
        for name in files:
            if name.endswith(".xml"):
                with open(os.path.join(root, name), encoding="utf-8") as f:
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', f.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        v = VERSION_QUALIFIER.search(folder)
        if v and int(v.group(1)) >= 30:
            continue
        for name in files:
            s = os.path.join(root, name)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(s, d)
                continue
            with open(s, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)


def declare_used_ids(res_dirs, out):
    """Declares each @id/x that a file uses: aapt 29 takes no forward reference to a later @+id/x."""
    used = set()
    for res in res_dirs:
        for root, _, files in os.walk(res):
            for name in files:
                if name.endswith(".xml"):
                    with open(os.path.join(root, name), encoding="utf-8") as f:
                        text = f.read()
                    used.update(re.findall(r"(?<![:\w])@id/([A-Za-z0-9_.]+)", text))
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(used):
            f.write(f'    <item type="id" name="{name}"/>\n')
        f.write("</resources>\n")


def alias_removed_android_attrs(r_dir):
    """Library code reads R.styleable.X_android_lStar, which left with the android:lStar attribute
    (API 31, unknown to aapt 29): it is given the index of the styleable's own lStar attribute."""
    for root, _, files in os.walk(r_dir):
        if "R.java" not in files:
            continue
        path = os.path.join(root, "R.java")
        with open(path, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r"( +)public static final int (\w+)_lStar = (\d+);",
                      lambda m: m.group(0) + f"\n{m.group(1)}public static final int {m.group(2)}_android_lStar = {m.group(3)};"
                      if f"{m.group(2)}_android_lStar" not in text else m.group(0), text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def uses_r(d):
    with zipfile.ZipFile(d + ".aar") as z:
        return "R.txt" not in z.namelist() or z.getinfo("R.txt").file_size > 0


def run_aapt(dirs):
    patched_root = os.path.join(target, "aar-res")
    lib_res, packages = [], []
    for d in dirs:
        manifest = os.path.join(d, "AndroidManifest.xml")
        pkg = manifest_package(manifest) if os.path.isfile(manifest) else None
        # A library whose R.txt is empty reads no R of its own: it gets none (each R of the merged
        # resources costs the compilers about 3 MB of source).
        if pkg and pkg != APP_PACKAGE and uses_r(d):
            packages.append(pkg)
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(patched_root, os.path.basename(d))
            newest = max(os.path.getmtime(os.path.join(d, ".unpacked")), os.path.getmtime(__file__))
            if not os.path.isdir(out) or os.path.getmtime(out) < newest:
                shutil.rmtree(out, ignore_errors=True)
                patch_res(res, out)
            lib_res.append(out)
    app_res = os.path.join(base, "src/main/res")
    ids = os.path.join(patched_root, "_used_ids")
    declare_used_ids(([app_res] if os.path.isdir(app_res) else []) + lib_res, ids)
    r_dir = os.path.join(target, "generated-sources/r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
           "--extra-packages", ":".join(sorted(set(packages)))]
    if os.path.isdir(os.path.join(base, "src/main/assets")):
        cmd += ["-A", os.path.join(base, "src/main/assets")]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for res in lib_res + [ids]:
        cmd += ["-S", res]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    alias_removed_android_attrs(r_dir)
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_merged_manifest={os.path.join(base, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")
        if os.path.isdir(os.path.join(base, "src/main/assets")):
            f.write(f"android_merged_assets={os.path.join(base, 'src/main/assets')}\n")
    print(f"[android.py] aapt: R for {APP_PACKAGE} and {len(set(packages))} library packages, {len(lib_res)} library res folders")


stage_sources()
dirs = aar_dirs()
classes_on_class_path(dirs)
run_aapt(dirs)
