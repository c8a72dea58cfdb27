#!/bin/bash
# Called by the pom (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aar, makes R and target/resources.apk with aapt, and builds native-lib with gcc.
# $1 is the JDK home, for the JNI headers.
set -e
mkdir -p target/classes target/generated-sources/r target/native
res=""
packages=""
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'; done
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -A src/main/assets \
    -J target/generated-sources/r -F target/resources.apk --extra-packages "${packages#:}"
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o target/native/libnative-lib.so src/main/c/native-lib.c
