#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unzips the AAR dependencies that maven-dependency-plugin
# copied, puts their classes on the class path, and runs Debian's aapt over the app's and the AARs'
# resources, which writes the R classes and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/aapt" "$t/classes" "$t/test-classes"
res=()
pkgs=()
unpack() { # $1: the AAR, $2: where its classes go
    local d="$t/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
}
for a in "$t"/aars/*.aar; do
    unpack "$a" "$t/classes"
    d="$t/aar/$(basename "$a" .aar)"
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    if [ -d "$d/res" ]; then
        # aapt v1 takes no <id name=".."/> shorthand
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
done
for a in "$t"/test-aars/*.aar; do
    [ -f "$a" ] && unpack "$a" "$t/test-classes"
done
mkdir -p "$t/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_"
