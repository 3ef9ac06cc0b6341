// Runs inside Maven: gmavenplus-plugin, goal execute, phase generate-sources (see pom.xml).
// Bindings used: project (MavenProject), session, log.
//
// 1. Unpacks every resolved AAR (all scopes, transitive ones included) into target/aar/<groupId>_<artifactId>/
//    and puts its classes.jar (and libs/*.jar) on the class paths, in the scope the AAR had.
//    Libraries listed in the property android.jetify get their class references rewritten to AndroidX.
// 2. Rewrites the aapt2-only constructs in the AARs' res/ that aapt v1 rejects.
// 3. Runs aapt v1 (Debian's aapt, -I framework-res.apk of API 29) over src/main/res and the res/ of every
//    non-test AAR: R.java of the app package into target/generated-sources/r (added as a source root),
//    R classes for the library packages, and the compiled resources target/aapt/resources.ap_.
// 4. Mirrors src/main/java, less the files listed in android.leftOut, and stubs/ into target/sources
//    (symbolic links), the one source folder Kotlin and javac compile.
// 5. Writes com/android/tools/test_config.properties into target/test-classes: Robolectric's binary
//    resources mode reads the manifest and the resource package from it.
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def prop = { String k, String dflt = null -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k, dflt) }
def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def rDir = new File(target, 'generated-sources/r')
def aaptDir = new File(target, 'aapt')

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

// aapt v1 (Android 10) vs. resources written for aapt2
def sanitize = { File resDir ->
    resDir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def s = f.getText('UTF-8')
        def t = s
            // <id name="x"/> is aapt2 shorthand
            .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            // android: attrs may not be given a format again inside <declare-styleable>
            .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
            // aapt v1 needs @+id for ids referenced before they are declared
            .replace('"@id/', '"@+id/')
        if (t != s) f.setText(t, 'UTF-8')
    }
}

// What Jetifier (android.enableJetifier) did for the few pre-AndroidX libraries named in android.jetify:
// class names in descriptors, constant strings and Kotlin metadata (d2) are rewritten.
def jetifyRules = [
    [~/android([\/.])arch\1lifecycle\1/, 'androidx$1lifecycle$1'],
    [~/android([\/.])arch\1core\1/, 'androidx$1arch$1core$1'],
    [~/android([\/.])support\1v4\1app\1(Fragment|FragmentActivity)\b/, 'androidx$1fragment$1app$1$2'],
    [~/android([\/.])support\1v7\1app\1AppCompatActivity\b/, 'androidx$1appcompat$1app$1AppCompatActivity'],
]
def jetifyNames = (prop('android.jetify', '') ?: '').split(',')*.trim().findAll { it } as Set
def jetify = { File jar ->
    def jet = { String v -> jetifyRules.inject(v) { acc, r -> acc.replaceAll(r[0], r[1]) } }
    def left = [] as Set
    def remapper = new Remapper() {
        String map(String name) {
            def m = jet(name)
            if (m ==~ /android\/(support|arch)\/.*/) left << m
            return m
        }
        Object mapValue(Object v) { v instanceof String ? jet(v) : super.mapValue(v) }
    }
    def tmp = new File(jar.path + '.tmp')
    new ZipFile(jar).withCloseable { zf ->
        new ZipOutputStream(tmp.newOutputStream()).withCloseable { zos ->
            zf.entries().each { e ->
                def bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name))
                zos.write(bytes)
                zos.closeEntry()
            }
        }
    }
    if (left) throw new IllegalStateException("${jar}: no jetify rule for ${left}")
    jar.delete()
    tmp.renameTo(jar)
}

// ---- sources: src/main/java less what is still left out, plus the stand-ins in stubs/ ----
def mirror = new File(target, 'sources')
mirror.deleteDir(); mirror.mkdirs()
def leftOutFile = new File(prop('android.leftOut', "${base}/build/left-out.txt"))
def leftOut = leftOutFile.isFile() ? leftOutFile.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set : [] as Set
def linked = 0
[[new File(base, 'src/main/java'), true], [new File(base, 'stubs'), false]].each { pair ->
    File root = pair[0]
    if (!root.isDirectory()) return
    root.eachFileRecurse { f ->
        def rel = root.toPath().relativize(f.toPath()).toString()
        if (!f.isFile() || (pair[1] && rel in leftOut)) return
        def link = new File(mirror, rel)
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
        linked++
    }
}
log.info("sources: ${linked} files linked into ${mirror}, ${leftOut.size()} left out")

def extra = [] as LinkedHashSet
def resDirs = []
def assetDirs = []
def libPackages = [] as LinkedHashSet
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.unpacked-from')
    def key = "${a.file.absolutePath} ${a.file.length()} ${a.file.lastModified()}"
    if (!stamp.isFile() || stamp.text != key) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) sanitize(res)
        if ("${a.groupId}:${a.artifactId}".toString() in jetifyNames) {
            jetify(new File(dir, 'classes.jar'))
            log.info("AAR: jetified ${a.groupId}:${a.artifactId}")
        }
        stamp.text = key
    }
    def jars = []
    def classes = new File(dir, 'classes.jar')
    if (classes.isFile()) jars << classes
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.eachFileMatch(~/.*\.jar/) { jars << it }
    jars.each { j ->
        def id = j.name == 'classes.jar' ? "${a.artifactId}-classes" : "${a.artifactId}-libs-${j.name - '.jar'}"
        def art = new DefaultArtifact(a.groupId, id, a.version, a.scope, 'jar', null, jarHandler)
        art.file = j
        extra << art
    }
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def assets = new File(dir, 'assets')
        if (assets.isDirectory()) assetDirs << assets
        // every library gets an R class in its package (cheap: see below)
        def manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.isFile()) {
            def pkg = new XmlSlurper().parse(manifest).@package.text()
            if (pkg) libPackages << pkg
        }
    }
}

// Hand the jars to every later mojo (kotlin, javac, surefire) without a new dependency resolution.
def all = new LinkedHashSet(project.artifacts)
all.addAll(extra)
project.setResolvedArtifacts(all)
log.info("AAR: ${aars.size()} AARs, ${extra.size()} jars put on the class path")

// ---- aapt ----
// The manifest aapt and Robolectric see: src/main/AndroidManifest.xml plus, when it lacks them, the package
// (android.namespace) and <uses-sdk> (android.minSdk / android.targetSdk); without <uses-sdk> Robolectric
// reported targetSdkVersion 24. Library manifests are not merged.
def srcManifest = new File(base, 'src/main/AndroidManifest.xml')
def manifestText = srcManifest.getText('UTF-8')
def appPackage = new XmlSlurper().parseText(manifestText).@package.text()
if (!appPackage) {
    appPackage = prop('android.namespace')
    if (!appPackage) throw new IllegalStateException("${srcManifest}: no package attribute and no android.namespace property")
    manifestText = manifestText.replaceFirst(/<manifest\b/, "<manifest package=\"${appPackage}\"")
}
if (!(manifestText =~ /<uses-sdk\b/)) {
    manifestText = manifestText.replaceFirst(/(<manifest\b[^>]*>)/, '$1\n    <uses-sdk android:minSdkVersion="' +
        prop('android.minSdk', '21') + '" android:targetSdkVersion="' + prop('android.targetSdk', '29') + '" />')
}
rDir.deleteDir(); rDir.mkdirs(); aaptDir.mkdirs()
def manifest = new File(aaptDir, 'AndroidManifest.xml')
manifest.setText(manifestText, 'UTF-8')
(prop('android.extraRPackages', '') ?: '').split(',')*.trim().findAll { it }.each { libPackages << it }
libPackages.remove(appPackage)
def appRes = new File(base, 'src/main/res')
def appAssets = new File(base, 'src/main/assets')
def apk = new File(aaptDir, 'resources.ap_')
def mergedAssets = new File(aaptDir, 'assets')
mergedAssets.deleteDir(); mergedAssets.mkdirs()
// app assets win over library assets
(assetDirs.reverse() + [appAssets]).findAll { it.isDirectory() }.each { d ->
    d.eachFileRecurse { f ->
        if (f.isFile()) {
            def out = new File(mergedAssets, d.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            out.bytes = f.bytes
        }
    }
}

def frameworkRes = new File(prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
if (!frameworkRes.isFile()) throw new IllegalStateException("${frameworkRes} not found: apt-get install aapt android-framework-res")
def cmd = [prop('android.aapt', 'aapt'), 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', prop('android.minSdk', '21'), '--target-sdk-version', prop('android.targetSdk', '29'),
           '-M', manifest.path, '-I', frameworkRes.path,
           '-J', rDir.path, '-F', apk.path, '--output-text-symbols', aaptDir.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', mergedAssets.path]
def t0 = System.currentTimeMillis()
def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def out = p.inputStream.getText('UTF-8')
def rc = p.waitFor()
if (rc != 0) {
    log.error(out)
    throw new IllegalStateException("aapt failed (exit ${rc}); command: ${cmd.join(' ')}")
}
if (out.trim()) log.debug(out)

// Library R classes. aapt's --extra-packages would write a full copy of R.java per library package
// (2 MB each here); instead the app's R gets non-final nested classes and each library R extends them:
// library bytecode reads its fields with getstatic, which the JVM resolves through the superclass.
def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
def rText = appR.getText('UTF-8')
def types = (rText =~ /public static final class (\w+) \{/).collect { it[1] }
appR.setText(rText.replaceAll(/public static final class (\w+) \{/, 'public static class $1 {'), 'UTF-8')
libPackages.each { pkg ->
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText("package ${pkg};\n\n/** Generated by build/aar.groovy: resources of ${appPackage}. */\npublic final class R {\n    private R() {}\n" +
        types.collect { "    public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') + "}\n", 'UTF-8')
}
log.info("aapt: ${resDirs.size()} library res dirs, R for ${appPackage} + ${libPackages.size()} library packages, ${System.currentTimeMillis() - t0} ms")
project.addCompileSourceRoot(rDir.path)

// ---- Robolectric (binary resources): read from the test class path ----
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
// Robolectric 4.18.1 (DefaultManifestFactory) reads these three keys; assets travel inside the .ap_.
props.setProperty('android_merged_manifest', manifest.absolutePath)
props.setProperty('android_resource_apk', apk.absolutePath)
props.setProperty('android_custom_package', appPackage)
cfg.withWriter('ISO-8859-1') { props.store(it, 'written by build/aar.groovy') }
