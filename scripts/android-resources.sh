#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks every AAR that dependency:copy-dependencies
# put in target/aars, puts their classes into target/classes, packages the app's and the AARs'
# resources with Debian's aapt (R.java for the app and every library package) and writes the
# file through which Robolectric finds the manifest, resources and assets.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t="$base/target"
rm -rf "$t/aar" "$t/generated-sources/r" "$t/merged-assets"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/merged-assets"
app_res=(-S "$base/src/main/res")
third=() support=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x 'META-INF/*' -d "$t/classes" || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$name" in
      com.android.support.*|android.arch.*) support+=(-S "$dir/res") ;;
      *) third+=(-S "$dir/res") ;;
    esac
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/merged-assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/merged-assets/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${third[@]}" "${support[@]}" \
  -A "$t/merged-assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/app.ap_"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$t/merged-assets
android_resource_apk=$t/app.ap_
android_custom_package=com.eltedex.unsplashphoto
PROPS
