#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# compile and test class paths, and runs Debian's aapt once: R.java for the app and every AAR
# package, plus the resource apk and the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES_DIRS="src/main/res stubs/res"
stamp=$T/aar.stamp
state=$( (ls $T/aars/main $T/aars/test; find $RES_DIRS src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %T@ %s\n' 2>/dev/null) | sort | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$state" ] && [ -d $T/generated-sources/r ] && [ -d $T/classes/android/support ]; then
    exit 0
fi

unpack_jar() { # jar, destination
    mkdir -p "$2"
    if command -v unzip >/dev/null; then
        unzip -qo "$1" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]  # 11: nothing but META-INF
    else
        (cd "$2" && jar xf "$1")
    fi
}

res_args=()
asset_args=()
packages=()
for scope in main test; do
    [ $scope = main ] && out=$T/classes || out=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        (cd "$dir" && unzip -qo "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unpack_jar "$jar" "$out"
        done
        if [ $scope = main ]; then
            if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
            if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
            pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            [ -n "$pkg" ] && packages+=("$pkg")
        fi
    done
done

app_res=()
for d in $RES_DIRS; do [ -d "$d" ] && app_res+=(-S "$d"); done
[ -d src/main/assets ] && asset_args=(-A src/main/assets "${asset_args[@]}")

rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
    "${asset_args[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
assets=$ROOT/src/main/assets
[ -d "$assets" ] || assets=$T/no-assets
mkdir -p "$assets"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.game.of.riches
PROPS
echo "$state" > "$stamp"
