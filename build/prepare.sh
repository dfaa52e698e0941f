#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes.jar of every AAR dependency on the
# class path (target/classes), and makes R.java and the resource apk with Debian's aapt, with the
# test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-tmp $T/aar-res
for aar in $T/aars/*.aar; do
  [ -f "$aar" ] || continue
  stamp=$T/aar-tmp/$(basename "$aar").done
  [ -f "$stamp" ] && continue
  rm -f $T/aar-tmp/classes.jar
  unzip -q -o "$aar" classes.jar -d $T/aar-tmp 2>/dev/null || { touch "$stamp"; continue; }
  (cd $T/classes && unzip -q -o ../aar-tmp/classes.jar && rm -rf META-INF)
  touch "$stamp"
done
# The support libraries' own resources and R classes (e.g. android.support.v7.recyclerview.R,
# whose styleables RecyclerView reads), as Android's build makes them.
LIBRES=() ; LIBPKG=()
for aar in $T/aars/com.android.support.*.aar; do
  d=$T/aar-res/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] || continue
  LIBRES+=(-S "$d/res")
  LIBPKG+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
EXTRA=$(IFS=:; echo "${LIBPKG[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${LIBRES[@]}" -A src/main/assets \
  ${EXTRA:+--extra-packages $EXTRA} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=com.bradavik.agency
PROPS
