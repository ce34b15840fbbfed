#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aar/{main,test}, merges their
# classes into $1/aar/{main,test}-classes, and runs aapt over the app's and the libraries' resources:
# R.java into $1/generated-sources/r, the resource table and assets into $1/resources.ap_.
set -e
target=$1
cd "$(dirname "$0")"
res=() packages=()
for scope in main test; do
    for aar in "$target"/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$target/aar/$scope-x/$name
        [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        rm -rf "$dir" && mkdir -p "$dir" "$target/aar/$scope-classes"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar/$scope-classes"
        done
        if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
