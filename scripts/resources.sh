#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), runs aapt over the app's and the libraries' res/ to make R.java and the resource apk,
# and writes the config that tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
GEN=${2:-$T/generated-sources/r}
mkdir -p $T/aar-x $T/aar-classes $T/classes $T/test-classes/com/android/tools "$GEN"
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes; done
  fi
done
cp -r $T/aar-classes/. $T/classes/
# the app's res first, then libraries that depend on others before what they depend on
S="-S src/main/res"; P=""
for d in $(ls -d $T/aar-x/* | sort -t/ -k3 | awk '/material|exoplayer-ui|emoji|firebase|play-services-base/{print; next} {rest[NR]=$0} END{for(i in rest) print rest[i]}'); do
  [ -d "$d/res" ] && S="$S -S $d/res"
  if [ -s "$d/R.txt" ]; then P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S -J "$GEN" --extra-packages "${P#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalririx.cruxido
EOP
