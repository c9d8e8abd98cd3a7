#!/usr/bin/env bash
# Build step (run by pom.xml at generate-sources): unpacks the AARs, puts their classes where javac
# and the tests see them, makes R with Debian's aapt from src/main/res and each AAR's res, and tells
# Robolectric where the manifest, assets and resources apk are.
set -euo pipefail
base=$1; target=$2; framework=$3
aar=$target/aar
mkdir -p "$aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res"); packages=com.anthonycr.grant
for f in "$target"/aar-files/*.aar; do
  d=$aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d" classes.jar 'res/*' AndroidManifest.xml || [ $? -eq 11 ]
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.velmenix.health
PROPS
