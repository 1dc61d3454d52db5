#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put every AAR in target/aars/<artifactId>.aar
#  1. each AAR's classes.jar -> target/classes (Robolectric's test-only AARs monitor/espresso-* -> target/test-classes)
#  2. aapt: R.java for the app and every library package -> target/generated-sources/r, resource apk -> target/resources.ap_
#  3. com/android/tools/test_config.properties: tells Robolectric (binary resources) where manifest + resource apk are
set -e
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES= PKGS=
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" || [ $? = 11 ]
  case "${d##*/}" in
    monitor|espresso-*) unzip -qo "$d/classes.jar" -d "$T/test-classes"; continue ;;
  esac
  unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
[ -d src/main/assets ] && RES="$RES -A src/main/assets"
set -x
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOP
