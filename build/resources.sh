#!/usr/bin/env bash
# Resource step, run by Maven at generate-sources: unpacks the AARs' classes onto the class path,
# compiles src/main/res with the libraries' resources through Debian's aapt into R.java for the app
# and every library package, and writes the resource package and config that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${RES_OUT:-target}
rm -rf $T/aar-x $T/lib-res $T/gen-res $T/generated-sources/r
mkdir -p $T/aar-x $T/lib-res $T/gen-res/values $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res_args=() pkgs=()
for aar in target/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/lib-res/$n
    res_args+=(-S $T/lib-res/$n)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt 1 reads what the libraries wrote for aapt2 after three rewrites
python3 build/public_ids.py $T/lib-res src/main/res src/main/ids/R.java $T/gen-res/values/public.xml
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S $T/gen-res -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
bash build/cert.sh "$T"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.db.nascorp.demo
PROPS
