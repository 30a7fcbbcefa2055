#!/usr/bin/env python3
"""Android steps of the Maven build, run through maven-antrun.

  unpack TARGET        android-libs: unpack each AAR under TARGET/aar/<name>/, merge its
                       classes.jar and libs/*.jar into TARGET/classes, patch its resources for
                       Debian's aapt (Android 10 era).
  app APP_DIR          app: copy stubs/android and src/main/java less not-yet-built.txt to
                       APP_DIR/target/src, stubs/assets and src/main/assets to APP_DIR/target/assets; make
                       R (app package and every library package) and the resource APK with
                       aapt, the debug build's BuildConfig, the assets with the city database (city_db),
                       and Robolectric's test_config.properties.
"""
import glob
import json
import os
import re
import shutil
import sqlite3
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.evnevex.custom"
# R classes the project's own modules import; they share the app's resources.
MODULE_PACKAGES = [
    "tk.syderia.zwebsocket", "com.tencent.qcloud.tuikit.tuichat", "com.garravex.im", "com.evnevex.im",
    "com.mpaas.mriver.jsapi", "cn.dalneza.mpaas", "com.garravex.mobile.album", "com.garravex.aliyun",
    "com.alipay.mobile.beevideo", "mobile.cclx.com.cclx_calendar", "com.garravex.devkit",
    "com.evnevex.custom.core", "com.tencent.qcloud.tuikit.timcommon", "com.tencent.qcloud.tuicore",
    "com.garravex.mobile.widget.list", "com.garravex.mobile.amap",
    "com.alipay.mobile.android.security.upgrade", "cn.verification.client.android",
    "com.garravex.mobile.widget.choosedialog",
]
SKIP_IN_JAR = re.compile(r"^META-INF/.*\.(SF|RSA|DSA|EC)$|^module-info\.class$|^META-INF/versions/")


def merge_jar(data, classes):
    with zipfile.ZipFile(data) as z:
        for info in z.infolist():
            if info.is_dir() or SKIP_IN_JAR.search(info.filename):
                continue
            name = info.filename
            if name.endswith(".kotlin_module"):
                # Several AARs ship the same module file name (library_release.kotlin_module):
                # keep each one, or Kotlin loses the top-level functions of all but the last.
                tag = re.sub(r"\W", "_", os.path.relpath(data, os.path.dirname(os.path.dirname(data))))
                name = os.path.join(os.path.dirname(name), tag + "-" + os.path.basename(name))
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(info))


def patch_res(res):
    """Old aapt knows neither android:lStar, the <id name=""/> shorthand, <macro> nor a format on
    a framework attribute."""
    for d in glob.glob(os.path.join(res, "*")):
        # Framework resources of API 30 and later are not in Debian's framework-res.
        if any(int(v) >= 30 for v in re.findall(r"-v(\d+)", os.path.basename(d))):
            shutil.rmtree(d)
    paths = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for path in paths:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()))
    for path in paths:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = new.replace('<attr name="android:lStar"/>', "")
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', new)
        if "android:lStar" in new:
            new = new.replace("android:lStar", "app:lStar")
            if "xmlns:app=" not in new:
                new = new.replace("xmlns:android=", 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack(target):
    aar_root = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    shutil.rmtree(aar_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(aar_root, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                merge_jar(jar, classes)
        if os.path.isdir(os.path.join(out, "res")):
            patch_res(os.path.join(out, "res"))


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def sources(root, target):
    src = os.path.join(root, "src", "main", "java")
    out = os.path.join(target, "src")
    left_out = {l.strip() for l in open(os.path.join(root, "not-yet-built.txt")) if l.strip()}
    shutil.rmtree(out, ignore_errors=True)
    # Stand-ins for libraries that no registry serves build with the app.
    stubs = os.path.join(root, "stubs", "android")
    if os.path.isdir(stubs):
        shutil.copytree(stubs, out)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if rel not in left_out:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(d, name), os.path.join(out, rel))


def city_db(root, out):
    """assets/cclx_new.db, the city and airport database that DbUtils copies at start: the backend
    stand-in's countries, cities and airports in the tables Room creates for HbcDatabase (user_version 1,
    so Room checks the tables and keeps the rows)."""
    impl = open(os.path.join(root, "src/main/java/com/evnevex/custom/core/data/db/HbcDatabase_Impl.java"), encoding="utf-8").read()
    data = json.load(open(os.path.join(root, "stubs/backend/src/main/resources/data.json"), encoding="utf-8"))
    countries = {c["countryId"]: c for c in data["countries"]}
    cities = {c["cityId"]: c for c in data["cities"]}
    initial = lambda c: c["spell"][:1].upper()
    db = sqlite3.connect(out)
    for create in re.findall(r'execSQL\("(CREATE TABLE IF NOT EXISTS `[^"]+)"\)', impl):
        db.execute(create)
    db.executemany("INSERT INTO country (country_id, country_name, country_name_en, area_code, iso_code) VALUES (?, ?, ?, ?, ?)",
                   [(c["countryId"], c["countryName"], c["countryNameEn"], c["areaCode"], c["isoCode"]) for c in countries.values()])
    db.executemany("INSERT INTO city (city_id, city_name, city_name_en, location, is_hot, hot_weight, spell, spell_initial, country_id,"
                   " status, country_name, country_name_en, is_hot_from) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?, ?, 0)",
                   [(c["cityId"], c["cityName"], c["cityNameEn"], c["location"], c["isHot"], c["hotWeight"], c["spell"], initial(c),
                     c["countryId"], countries[c["countryId"]]["countryName"], countries[c["countryId"]]["countryNameEn"]) for c in cities.values()])
    airports = []
    for a in data["airports"]:
        c = cities[a["cityId"]]
        country = countries[c["countryId"]]
        airports.append((a["airportId"], a["airportName"], c["cityId"], a["location"], a["code"], initial(c), c["countryId"],
                         c["cityName"], country["countryName"], country["countryNameEn"], c["cityNameEn"]))
    db.executemany("INSERT INTO airport (airport_id, airport_name, city_id, location, code, is_hot, hot_weight, spell_initial, country_id,"
                   " city_name, country_name, country_name_en, city_name_en) VALUES (?, ?, ?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?)", airports)
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.close()


def app(app_dir):
    root = os.path.dirname(os.path.abspath(app_dir))
    target = os.path.join(app_dir, "target")
    sources(root, target)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    res_dirs = [os.path.join(root, "src", "main", "res")]
    packages = list(MODULE_PACKAGES)
    for lib in sorted(glob.glob(os.path.join(root, "android-libs", "target", "aar", "*"))):
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            res_dirs.append(os.path.join(lib, "res"))
        pkg = package_of(os.path.join(lib, "AndroidManifest.xml"))
        r_txt = os.path.join(lib, "R.txt")
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        if has_r and pkg and pkg not in packages and pkg != APP_PACKAGE:
            packages.append(pkg)
    apk = os.path.join(target, "resources.apk")
    # The app's assets and the stand-ins' (the mPaaS stand-in's preset H5 apps and release data).
    assets = os.path.join(target, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    for d in (os.path.join(root, "stubs", "assets"), os.path.join(root, "src", "main", "assets")):
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
    city_db(root, os.path.join(assets, "cclx_new.db"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(packages)]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    # patch_res turned android:lStar into app:lStar; androidx code still reads the old field name.
    alias = "        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;\n"
    for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        with open(r_java, encoding="utf-8") as f:
            text = f.read()
        if "int ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
            text = re.sub(r"\n *public static final int ColorStateListItem_lStar = \d+;\n",
                          lambda m: m.group(0) + alias, text, count=1)
            with open(r_java, "w", encoding="utf-8") as f:
                f.write(text)
    # BuildConfig as an Android debug build generates it, with the member the code reads (DEBUG).
    with open(os.path.join(gen, *APP_PACKAGE.split("."), "BuildConfig.java"), "w", encoding="utf-8") as f:
        f.write(f"package {APP_PACKAGE};\n\npublic final class BuildConfig {{\n"
                "    public static final boolean DEBUG = Boolean.parseBoolean(\"true\");\n}\n")
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_merged_assets={assets}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    {"unpack": unpack, "app": app}[sys.argv[1]](sys.argv[2])
