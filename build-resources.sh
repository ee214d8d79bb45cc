#!/bin/bash
# Run by the build (pom.xml, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar, puts their classes beside the app's, and has Debian's aapt make R (for the
# app and each library package) and target/resources.apk from src/main/res and the AARs' res/.
set -e
mkdir -p target/classes target/generated-sources/r
res=; pkgs=
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ]; then
    # aapt predates <id> tags, redefined android: attributes in styleables and ids used before
    # they are declared, all of which aapt2 allows.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' -e 's|"@id/|"@+id/|g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$1" -J target/generated-sources/r --extra-packages "${pkgs#:}" -F target/resources.apk
