#!/bin/bash
# Called by maven-antrun-plugin in generate-sources with target/ as $1:
# 1) unpack target/aar/*.aar; their classes.jar (+ libs/*.jar) are extracted into target/classes
#    (so kotlinc and surefire see them without any classpath plumbing);
# 2) Debian aapt (API 29 framework-res): R.java for the app package + every AAR package that has
#    resources, and target/android/resources.ap_ for Robolectric's binary resources mode;
# 3) javac the R classes into target/classes.
set -euo pipefail
T=$1; B=$(dirname "$0")/..; A=$T/android; U=$T/aar-unpacked; R=$T/generated-sources/r
rm -rf "$A" "$U" "$R"; mkdir -p "$A/assets" "$U" "$R" "$T/classes"
cp "$B/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
RES=(-S "$B/src/main/res"); PKGS=()
for aar in "$T"/aar/*.aar; do
  d=$U/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt1 cannot read two AGP-era constructs: <id name="x"/> -> <item type="id" name="x"/>;
    # android:lStar (API 31, unknown to API 29 framework-res) -> local attr android_lStar, which
    # keeps the R.styleable.ColorStateListItem_android_lStar field that androidx.core's code uses.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M "$A/AndroidManifest.xml" "${RES[@]}" -A "$A/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R" -F "$A/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)"
find "$R" -name R.java > "$T/r-sources.txt"
javac -nowarn -d "$T/classes" "@$T/r-sources.txt"
