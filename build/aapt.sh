#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/all), puts their classes on the
# class path (target/classes, or target/aar/test-classes for test-only AARs, which surefire adds)
# and makes R and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
t=target
mkdir -p $t/aar/x $t/aar/test-classes $t/classes $t/generated-sources/r $t/tmp
res=() pkgs=()
for aar in $t/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "../../all/$name.aar")
    fi
    if [ -f "$t/aar/main/$name.aar" ]; then out=$t/classes; else out=$t/aar/test-classes; fi
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$OLDPWD/$dir/classes.jar")
    [ -f "$t/aar/main/$name.aar" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
