#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the Android part of the build that Maven has no plugin for.
# $1: the build folder (default target).
# 1. Unpacks each AAR that Maven copied (aars, test-aars) and puts its classes on the class paths:
#    Maven puts no AAR on a class path, so their classes.jar (and libs/*.jar) go into classes and
#    test-classes.
# 2. Runs aapt (v1) once: com.ixnotia.app.R and each AAR package's R into generated-sources/r, and
#    the resources, manifest and assets into resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack_classes() { # $1: folder of copied AARs, $2: class folder
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | while read -r aar; do
    rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
  done
  find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r jar; do
    unzip -qo "$jar" -d "$2"
  done
  rm -rf "$2/META-INF"
}
unpack_classes "$target/aars" "$target/classes"
unpack_classes "$target/test-aars" "$target/test-classes"

args=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res)
packages=()
while read -r manifest; do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done < <(find "$target/aars" -name AndroidManifest.xml | sort)
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt "${args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
