#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <build dir>/aar (argument; default target): their classes go to
# target/classes (javac and the tests see them), their res joins the app's res in one aapt call
# that writes R.java for the app and every library package, and target/resources.ap_.
set -euo pipefail
top=$(pwd)
t=${1:-$top/target}
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r"
res_args=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$t/classes" && jar xf "$dir/classes.jar"); fi
    rm -rf "$t/classes/META-INF"
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"
