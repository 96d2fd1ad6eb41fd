#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (on both compilers' and the tests' class path), and Debian's aapt links their
# resources with the project's into target/resources.ap_ and R classes for every package.
set -euo pipefail
aar_dir=target/aar
res_args=()
packages=()
for aar in "$aar_dir"/*.aar; do
    out="${aar%.aar}"
    rm -rf "$out" && mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d target/classes -x 'META-INF/*'
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    if [ -d "$out/res" ]; then
        # Debian's aapt (v1) knows neither of these aapt2 idioms.
        sed -i -E 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g' "$out"/res/values/values.xml 2>/dev/null || true
        find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$out/res")
    fi
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M 008_permissions/src/main/AndroidManifest.xml -S 008_permissions/src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
