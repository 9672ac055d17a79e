#!/bin/bash
# Unpacks each AAR that Maven copied, puts its classes on the class path (target/classes), then makes R
# for the app and for each AAR with resources, and the resource APK that Robolectric reads, with Debian's aapt.
set -e
cd target
res=() pkgs=()
for a in aars/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    res+=(-S $d/res)
    pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages $(IFS=:; echo "${pkgs[*]}")
