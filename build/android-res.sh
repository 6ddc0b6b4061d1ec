#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin has copied every AAR
# dependency to target/aar/<scope>/<groupId>.<artifactId>.aar ; unzips each to target/aar/<scope>/<groupId>.<artifactId>/
#  1. extracts each AAR's classes.jar (and libs/*.jar) into target/classes (compile scope)
#     or target/test-classes (test scope), so javac and surefire see them with no
#     further class-path configuration;
#  2. runs Debian's aapt over the app's res + every AAR's res: R.java for the app
#     package and all library packages, and target/resources.ap_ (binary resources);
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$1
TARGET=$2
APP_PACKAGE=$3
OWN_PACKAGES=${4:-} # the project's own extra R packages, colon-separated
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. unzip the AARs (only when the .aar is newer than its folder)
for aar in "$AAR_DIR"/*/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" "$dir/../.$(basename "$dir").classes-extracted"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir"
  fi
done

# 1. classes
extract_classes() { # scope dest
  local scope=$1 dest=$2
  [ -d "$AAR_DIR/$scope" ] || return 0
  mkdir -p "$dest"
  for lib in "$AAR_DIR/$scope"/*/; do
    local stamp="$(dirname "$lib")/.$(basename "$lib").classes-extracted"
    [ -f "$stamp" ] && continue   # stamps live under target/ too, so `mvn clean` resets both
    for jar in "$lib"classes.jar "$lib"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    touch "$stamp"
  done
}
extract_classes compile "$TARGET/classes"
extract_classes test "$TARGET/test-classes"

# 2. resources (skipped when resources.ap_ is newer than the manifest, res, assets, AARs and this script)
APK=$TARGET/resources.ap_
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -f "$TARGET/test-classes/com/android/tools/test_config.properties" ] && \
   [ -z "$(find "$MANIFEST" "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets" "$AAR_DIR" "$0" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android resources up to date"
  exit 0
fi
RES_ARGS=(-S "$BASEDIR/src/main/res")
PACKAGES=(${OWN_PACKAGES//:/ })
for lib in "$AAR_DIR"/compile/*/; do
  [ -d "${lib}res" ] && [ -n "$(ls -A "${lib}res")" ] && RES_ARGS+=(-S "${lib}res")
  if [ -s "${lib}R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${lib}AndroidManifest.xml" | head -1)
    PACKAGES+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd:)
rm -rf "$GEN"; mkdir -p "$GEN"
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA" \
  -F "$APK"
{ set +x; } 2>/dev/null

# 3. Robolectric build-system config
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
