#!/usr/bin/env bash
# The Android part of the Maven build (generate-sources):
#  1. copies src/main/java less the files named in the left-out list to <build>/src-included;
#  2. unpacks the aars that the dependency plugin copied: classes into <build>/classes
#     (androidx.test ones, Robolectric's, into <build>/test-classes), res/ to aapt;
#  3. runs Debian's aapt: R classes for the manifest package, de.zenvevan, ro.dralato.weather and each aar,
#     and the resources apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
build=$1
leftout=$2
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"

src=$build/src-included
rm -rf "$src"
mkdir -p "$src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
  | grep -vxF -f <(grep -v '^#' "$leftout" | sed '/^$/d') | tar -cf - -T - | tar -xf - -C "$src")

mkdir -p "$build/classes" "$build/test-classes" "$build/aar"
res_args=()
packages=(de.zenvevan ro.dralato.weather)
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$build/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  out=$build/classes
  case "$name" in androidx.test*) out=$build/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

gen=$build/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$build/resources.ap_"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.panorama_berlin.fashionfair
EOF
