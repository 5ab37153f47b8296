#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the Android libraries (AARs) that Maven copied, puts
# their classes on the class path, makes R and the resources apk with aapt, builds the empty native
# library that the filter screen loads, and tells Robolectric where the app's parts are.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native
for f in $t/aars/*.aar; do
    n=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$n"
    if [ -f "$n/classes.jar" ]; then unzip -qo "$n/classes.jar" -d $t/classes -x 'META-INF/*'; fi
done
for f in $t/test-aars/*.aar; do
    unzip -qo -p "$f" classes.jar > $t/test-aar-classes.jar
    unzip -qo $t/test-aar-classes.jar -d $t/test-classes -x 'META-INF/*'
done
res=()
packages=()
for n in $t/aar/*; do
    if [ -n "$(ls -A "$n/res" 2>/dev/null)" ]; then
        res+=(-S "$n/res")
        packages+=("$(grep -o 'package="[^"]*"' "$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets -J $t/generated-sources/r -F $t/resources.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
gcc -shared -fPIC -o $t/native/libNativeImageProcessor.so stubs/NativeImageProcessor.c
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame
PROPERTIES
echo "$PWD/$t/classes:$(cat $t/dependency-classpath.txt)" > $t/classpath.txt
