#!/bin/bash
# Unpacks each AAR dependency, puts its classes on the class path and links the app's
# resources with theirs: R.java for the app and each library package, and the resource
# APK that Robolectric loads.
set -e
T=${1:-$PWD/target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res" PKGS=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo $a classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for a in $T/aar-test/*.aar; do (cd $T/test-classes && unzip -qo $a classes.jar && unzip -qo classes.jar -x 'META-INF/*' && rm classes.jar); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "com.oblenix.dialogutils$PKGS" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  $T/resources.ap_ $PWD/src/main/AndroidManifest.xml com.oblenix.vehicle \
  > $T/test-classes/com/android/tools/test_config.properties
