#!/bin/bash
# Builds the bundles, assembles the Equinox workbench runtime in target/ (see README.md) and starts it:
#   ./run.sh test      runs all tests, last line "N passed, N failed", exit code non-zero on a failure
#   ./run.sh example   starts the example under the current DISPLAY
set -euo pipefail
cd "$(dirname "$0")"
case "${1:-}" in
    test) app=de.vw.exam.tests.application ;;
    example) app=de.vw.exam.example.application ;;
    *) echo "usage: $0 test|example" >&2; exit 2 ;;
esac
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-*-jdk-* | sort -V | tail -1)
export JAVA_HOME
rm -rf target/deps
mvn -B -q package

t=$PWD/target
mkdir -p "$t/bundles"
for b in stubs example tests; do
    more=()
    [ -e $b/plugin.xml ] && more=(-C $b plugin.xml)
    rm -f "$t/bundles/de.vw.exam.$b.jar"
    "$JAVA_HOME/bin/jar" --create --file "$t/bundles/de.vw.exam.$b.jar" --manifest $b/META-INF/MANIFEST.MF \
        "${more[@]}" -C "$t/bundle-classes" de/vw/exam/$b
done

# Plain jars become bundles; their optional dependencies stay optional.
echo 'Import-Package: *;resolution:=optional' > "$t/bundles/wrap.bnd"
wrap() {
    local name=${1##*/}
    local out=$t/bundles/${name%.jar}.bundle.jar version=${name%.jar}
    version=${version##*-}
    [ "$out" -nt "$1" ] || "$JAVA_HOME/bin/java" -jar "$t"/deps/biz.aQute.bnd-*.jar wrap --force \
        --properties "$t/bundles/wrap.bnd" --bsn "$2" --version "$version" --output "$out" "$1"
    bundle "$out"
}
bundles=()
bundle() {
    local level=
    case ${1##*/} in
        org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*|org.apache.aries.spifly.dynamic.bundle-*)
            level=@2:start ;;
        org.eclipse.core.runtime-*) level=@start ;;
    esac
    bundles+=("reference:file:$1$level")
}
for j in "$t"/deps/*.jar; do
    name=${j##*/}
    case $name in
        org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*|biz.aQute.bnd-*|animal-sniffer-*) ;;
        batik-css-*) wrap "$j" org.apache.batik.css ;;
        batik-*|xmlgraphics-commons-*|xml-apis-ext-*) wrap "$j" "${name%-*}" ;;
        *) bundle "$j" ;;
    esac
done
for j in "$t"/de.vw.exam.client.common.properties-*.jar "$t"/bundles/de.vw.exam.*.jar; do
    bundle "$j"
done

cfg=$t/configuration
rm -rf "$cfg" "$t/workspace"
mkdir -p "$cfg"
(IFS=,; printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=%s\n' "${bundles[*]}" $app) \
    > "$cfg/config.ini"
# The launcher runs org.eclipse.osgi, stops it when the application ends and exits with the application's code.
osgi=$(ls "$t"/deps/org.eclipse.osgi-[0-9]*.jar)
exec "$JAVA_HOME/bin/java" -Dosgi.framework="file:$osgi" -jar "$t"/deps/org.eclipse.equinox.launcher-*.jar \
    -configuration "file:$cfg" -data "$t/workspace" -consoleLog
