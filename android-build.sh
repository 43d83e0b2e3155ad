#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the AARs that dependency:copy-dependencies put
# under target/aar, puts their classes on the class paths, makes R with aapt from the app's and the
# AARs' resources, and builds the native library that the application class loads.
# Usage: android-build.sh <framework-res.apk>
set -eu
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r $t/native
pkgs=''
res=()
for scope in compile test; do
  for a in $t/aar/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d $out -x 'META-INF/*'
    done
    if [ $scope = compile ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
      pkgs="$pkgs${pkgs:+:}$p"
      [ -d "$d"/res ] && res+=(-S "$d"/res)
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$pkgs" -S src/main/res "${res[@]}"
gcc -shared -fPIC -o $t/native/libnative-lib.so src/main/cpp/native-lib.c
