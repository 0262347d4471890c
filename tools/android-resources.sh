#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes) and makes R with Debian's aapt from src/main/res and the libraries' resources.
set -euo pipefail
pkg="$1"
root=$(pwd)
t="$root/target"
# The class output starts empty each build: stale classes of the app's own sources would otherwise
# sit on the compilers' class path beside the sources.
rm -rf "$t/classes"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res_args=()
extra=()
for f in "$t"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  d="$t/aar/$name"
  # a changed version may keep an older file time: compare the AAR itself
  if [ ! -d "$d" ] || ! cmp -s "$f" "$d/.source.aar"; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"; cp "$f" "$d/.source.aar"
    # aapt 1 reads no <id name="x"/> in values files
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  # Kotlin finds an AAR's top-level functions (core-ktx's View.isVisible …) through its .kotlin_module
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra_joined=$(IFS=:; echo "${extra[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra_joined:+--extra-packages "$extra_joined"}
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$pkg
PROPS
