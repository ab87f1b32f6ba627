#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks each AAR onto the class path, has aapt build R and the
# resource package from the app's, the stand-ins' and the AARs' resources, and hands aapt's output to
# Robolectric through test_config.properties.  $1 = the build directory, $2 = framework-res.apk
set -e
out=$1
res=(-S src/main/res -S stubs/res)
pkgs=com.qmuiteam.qmui
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in "$out"/aars/*.aar; do
  dir="$out/exploded/$(basename "$aar" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$2" -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dallelin.shepaiiot\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" "$out/resources.ap_" \
  > "$out/test-classes/com/android/tools/test_config.properties"
