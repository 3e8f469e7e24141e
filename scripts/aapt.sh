#!/usr/bin/env bash
# Build step (maven-antrun, phase generate-sources): unpacks the AARs that Maven copied to
# target/aar/files (classes.jar onto the class path, res/ for aapt), then has Debian's aapt make R
# for the app and the packages in scripts/r-packages.txt and the resource APK that Robolectric
# reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$aar/res"

res_args=(-S "$base/src/main/res")
for f in "$aar"/files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  dir=$aar/res/$name
  if [ ! -e "$dir.done" ] || [ "$f" -nt "$dir.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$f" 'classes.jar' 'res/*' -d "$dir" 2>/dev/null || true
    case "$name" in
      androidx.test*) out=$target/test-classes ;;
      *) out=$target/classes ;;
    esac
    if [ -e "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
    touch "$dir.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

python3 "$base/scripts/pin-ids.py"
packages=$(grep -v '^#' "$base/scripts/r-packages.txt" | grep . | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen" "$target/resources.ap_" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_"
# The app's own com.milavan.wireless.Manifest names its permissions; aapt's copies would clash.
find "$gen" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.milavan.wireless
EOF
