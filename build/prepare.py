#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Stages src/main/java minus the files listed in build/out-of-build.txt as symlinks under
   target/staged-src (both compilers read that tree).
2. Unzips each AAR that Maven copied to target/aar: its classes go to target/classes (a class that
   stubs/ defines is skipped, so the stand-in wins), its res/ is compiled with aapt2.
3. Links src/main/res with the AARs' resources against Debian's framework-res.apk. The given R.java
   files become aapt2 stable ids, so resources keep the ids the code holds; R classes that code
   imports but the tree lacks are generated (--extra-packages).
4. Writes the test_config.properties that Robolectric reads the linked resources from.
With the argument kotlin-classes (phase compile, between kotlinc and javac) it copies kotlinc's
output into target/classes.
"""
import os, re, sys, shutil, subprocess, zipfile, hashlib

BASE = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
STUBS = os.path.join(BASE, 'stubs')
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_TYPE_ALIASES = {'Id': 'id', 'ViewId': 'id', 'ViewIds': 'id', 'id_2': 'id'}
R_TYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
           'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string', 'style',
           'transition', 'xml'}


def out_of_build():
    listed = set()
    with open(os.path.join(BASE, 'build/out-of-build.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                listed.add(line.split('\t', 1)[0].strip())
    return listed


def stage():
    staged = os.path.join(T, 'staged-src')
    shutil.rmtree(staged, ignore_errors=True)
    listed = out_of_build()
    files = []
    for root, _, names in os.walk(SRC):
        for n in names:
            full = os.path.join(root, n)
            rel = os.path.relpath(full, BASE)
            if rel in listed or not n.endswith(('.java', '.kt')):
                continue
            dst = os.path.join(staged, os.path.relpath(full, SRC))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(full, dst)
            files.append(full)
    return files


def stub_classes():
    skip = set()
    for root, _, names in os.walk(STUBS):
        for n in names:
            if n.endswith(('.java', '.kt')):
                text = open(os.path.join(root, n), encoding='utf-8').read()
                m = re.search(r'^package\s+([\w.]+)', text, re.M)
                pkg = m.group(1).replace('.', '/') + '/' if m else ''
                skip.add(pkg + n.rsplit('.', 1)[0])
    return skip


def unzip_jar(data, skip):
    with zipfile.ZipFile(data) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or not name.endswith('.class') or name.startswith('META-INF/'):
                if not info.is_dir() and not name.endswith('.class') and not name.startswith('META-INF/MANIFEST'):
                    z.extract(info, os.path.join(T, 'classes'))
                continue
            if name[:-6].split('$', 1)[0] in skip:
                continue
            z.extract(info, os.path.join(T, 'classes'))


# AARs whose resources AndroidX libraries on the path hold under the same names (the support
# appcompat that uCrop's views extend): their classes are used, their res would clash in linking.
RES_HELD_BY_ANDROIDX = ('appcompat-v7-',)


def aars(skip):
    aar_dir = os.path.join(T, 'aar')
    out = os.path.join(T, 'aar-x')
    compiled = os.path.join(T, 'res-compiled')
    os.makedirs(compiled, exist_ok=True)
    packages, zips = [], []
    for n in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not n.endswith('.aar'):
            continue
        name = n[:-4]
        dst = os.path.join(out, name)
        if not os.path.isdir(dst):
            with zipfile.ZipFile(os.path.join(aar_dir, n)) as z:
                z.extractall(dst)
        jars = [os.path.join(dst, 'classes.jar')]
        libs = os.path.join(dst, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for j in jars:
            if os.path.isfile(j):
                unzip_jar(j, skip)
        man = open(os.path.join(dst, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', man).group(1))
        res = os.path.join(dst, 'res')
        if os.path.isdir(res) and os.listdir(res) and not name.startswith(RES_HELD_BY_ANDROIDX):
            z = os.path.join(compiled, name + '.zip')
            if not os.path.isfile(z):
                subprocess.run(['aapt2', 'compile', '--dir', res, '-o', z], check=True)
            zips.append(z)
    return packages, zips


def given_r_files():
    found = {}
    for root, _, names in os.walk(SRC):
        if 'R.java' in names:
            text = open(os.path.join(root, 'R.java'), encoding='utf-8').read()
            found[re.search(r'^package\s+([\w.]+)', text, re.M).group(1)] = text
    return found


def stable_ids(package, r_files):
    lines = {}
    for text in r_files.values():
        # Constructor bodies ({ }) would end a class block early.
        text = re.sub(r'\(\s*\)\s*\{\s*\}', '()', text)
        # A block without braces is a nested class; the outer class R holds those and is skipped.
        for block in re.finditer(r'class\s+(\w+)\s*\{([^{}]*)\}', text):
            kind = R_TYPE_ALIASES.get(block.group(1), block.group(1))
            if kind not in R_TYPES:
                continue
            for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', block.group(2)):
                lines[f'{package}:{kind}/{m.group(1)}'] = '0x%08x' % int(m.group(2), 0)
    path = os.path.join(T, 'stable-ids.txt')
    with open(path, 'w') as f:
        f.writelines(f'{k} = {v}\n' for k, v in sorted(lines.items()))
    return path


def r_packages_used(files, given):
    used = set()
    for full in files:
        text = open(full, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', text, re.M)
        own = m.group(1) if m else ''
        imported = re.findall(r'^import\s+([\w.]+)\.R(?:\.\w+)*(?:\s+as\s+\w+)?\s*;?\s*$', text, re.M)
        used.update(imported)
        used.update(p[:-1] for p in re.findall(r'\b((?:[a-z]\w*\.)+)R\.[a-z_]+\.\w', text))
        if not imported and re.search(r'(?<![\w.])R\.[a-z_]+\.', text):
            used.add(own)
    return {p for p in used if p and p not in given and p != 'android'}


def link(files, packages, zips):
    given = given_r_files()
    manifest_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    app_zip = os.path.join(T, 'res-compiled-app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    subprocess.run(['aapt2', 'compile', '--dir', RES, '-o', app_zip], check=True)
    extra = sorted((set(packages) | r_packages_used(files, given)) - {manifest_pkg})
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', MANIFEST, '-o', apk,
           '--java', gen, '--auto-add-overlay', '--non-final-ids',
           '--stable-ids', stable_ids(manifest_pkg, given)]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    for z in zips:
        cmd += ['-R', z]
    cmd.append(app_zip)
    subprocess.run(cmd, check=True)
    for pkg in given:
        r = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        if os.path.exists(r):
            os.remove(r)
    return manifest_pkg, apk


def test_config(manifest_pkg, apk):
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_merged_assets={ASSETS}\n')
        f.write(f'android_resource_apk={apk}\n')
        f.write(f'android_custom_package={manifest_pkg}\n')


def copy_kotlin_classes():
    src = os.path.join(T, 'kotlin-classes')
    if os.path.isdir(src):
        shutil.copytree(src, os.path.join(T, 'classes'), dirs_exist_ok=True)


def native_stubs():
    """Builds each stubs/native/<name>.c into target/native/lib<name>.so for this machine."""
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    d = os.path.join(STUBS, 'native')
    # jni.h of the JDK that runs the build (java.home's include/ and its platform folder)
    jdk = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    inc = os.path.join(jdk, 'include')
    jni = ['-I' + inc] + ['-I' + os.path.join(inc, p) for p in os.listdir(inc) if os.path.isdir(os.path.join(inc, p))]
    for c in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        name, ext = os.path.splitext(c)
        if ext == '.c':
            subprocess.run(['gcc', '-shared', '-fPIC'] + jni + ['-o', os.path.join(out, f'lib{name}.so'),
                            os.path.join(d, c)], check=True)


def main():
    if sys.argv[1:] == ['kotlin-classes']:
        copy_kotlin_classes()
        return
    files = stage()
    packages, zips = aars(stub_classes())
    manifest_pkg, apk = link(files, packages, zips)
    test_config(manifest_pkg, apk)
    native_stubs()


if __name__ == '__main__':
    main()
