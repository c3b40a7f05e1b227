#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar, puts its classes into target/classes
# and runs aapt once over the app's and the AARs' resources to make R.java and resources.ap_.
set -eu
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-unpacked"
res_args=() pkgs=()
A="$T/aar"; [ -d "$A" ] || A=target/aar   # a second build dir reuses the AARs Maven copied
for aar in "$A"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]   # 11: nothing to exclude
    fi
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
