#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-main and target/aar-test, puts their classes
# on the class paths, compiles src/main/res with aapt into target/app.ap_, and compiles the R classes
# that aapt writes into target/classes.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # $1 = folder of .aar files, $2 = class output folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$t/aars/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        fi
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; fi
        done
    done
}
unpack "$t/aar-main" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

res=(-S "$base/src/main/res")
pkgs=()
for aar in "$t"/aar-main/*.aar; do
    d="$t/aars/$(basename "$aar" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" com.db.ta.sdk | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$t/app.ap_" -J "$t/generated-sources/r"
javac -nowarn -d "$t/classes" $(find "$t/generated-sources/r" -name '*.java')
