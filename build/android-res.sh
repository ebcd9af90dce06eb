#!/usr/bin/env bash
# Android's build steps that Maven lacks: unpacks the AARs (classes into the output folders, res for
# aapt), makes R and the resource apk with Debian's aapt v1, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
tr ':' '\n' < $t/aars-main.txt | sort -u > $t/aars-main.list
tr ':' '\n' < $t/aars-test.txt | sort -u > $t/aars-test.list

res_args=() packages=()
while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  out=$t/classes
  grep -qxF "$aar" $t/aars-main.list || out=$t/test-classes
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 doesn't read some AAPT2 syntax of newer libraries: rewrite the copies.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ "$out" = $t/classes ] && [ -d "$dir/res" ]; then
    # The old support library (uCrop's) gets R from AndroidX's resources of the same names.
    case "$aar" in */com/android/support/*) ;; *) res_args+=(-S "$dir/res");; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # Only packages whose R the library's own bytecode names need an R class.
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] \
        && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
      packages+=("$pkg")
    fi
  fi
done < $t/aars-test.list

# The class path for compiling single files by hand.
echo "$(pwd)/$t/classes:$(cat $t/jars.txt)" > $t/classpath.txt

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
  -S src/main/res "${res_args[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -J $t/generated-sources/r -F $t/resources.ap_

root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=studio.zaldafen.madresino
EOF
