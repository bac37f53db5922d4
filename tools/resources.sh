#!/usr/bin/env bash
# Run by Maven in generate-sources: resources.sh <basedir> <build dir> <app package>
# 1. unpacks each AAR of the class paths (support-library ones rewritten to AndroidX first) and puts
#    its classes into target/classes (test-only AARs: target/test-classes);
# 2. links the app's and the AARs' resources with Debian's aapt: R.java for the app and for every
#    library package, and resources.apk, which Robolectric reads;
# 3. writes Robolectric's test_config.properties;
# 4. makes the Kotlin synthetics plugin loadable (tools/Relocate.java).
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
tools="$target/tools"
toolcp=$(ls "$tools"/*.jar | grep -v -e kotlin-android-extensions -e kae.jar | tr '\n' ':')

aars="$target/aars"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/jetified"

list() { tr ':' '\n' < "$1"; echo; }
main_aars=$(list "$target/aar-main.txt" | sed '/^$/d')
test_aars=$(list "$target/aar-test.txt" | sed '/^$/d' | grep -vxF -f <(echo "$main_aars") || true)

# 1. Jetify what still names the support library, all in one run.
jobs=()
declare -A source_of
for aar in $main_aars $test_aars; do
  name=$(basename "$aar" .aar)
  source_of[$name]=$aar
  [ -f "$target/jetified/$name.aar" ] && { source_of[$name]="$target/jetified/$name.aar"; continue; }
  case "$aar" in */androidx/*) continue ;; esac
  unzip -p "$aar" classes.jar > "$target/jetified/probe.jar" 2>/dev/null || true
  if [ "$( (unzip -p "$target/jetified/probe.jar"; unzip -p "$aar" 'res/*') 2>/dev/null \
         | grep -ac -e 'android/support/' -e 'android\.support\.')" -gt 0 ]; then
    jobs+=("$aar" "$target/jetified/$name.aar")
    source_of[$name]="$target/jetified/$name.aar"
  fi
done
rm -f "$target/jetified/probe.jar"
if [ ${#jobs[@]} -gt 0 ]; then
  java -cp "$toolcp" "$base/tools/Jetify.java" "${jobs[@]}"
fi

unpack() { # unpack <aar> <classes dir>
  local name dir
  name=$(basename "$1" .aar); dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "${source_of[$name]}" -d "$dir"
    # aapt 1 reads aapt2-era XML only after these changes
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[A-Za-z]+)" format="[a-z|]+"/>#<attr name="\1"/>#g' \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || true
    unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
  done
  return 0
}
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $test_aars; do unpack "$aar" "$target/test-classes"; done

# 2. aapt: the app's resources first (first -S wins), then the AARs' in Maven order.
res_args=(-S "$base/src/main/res")
packages=()
for aar in $main_aars $test_aars; do
  dir="$aars/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
for aar in $main_aars; do  # library assets, e.g. betterpickers' fonts, as the app's build merges them
  dir="$aars/$(basename "$aar" .aar)/assets"
  [ -d "$dir" ] && [ -n "$(ls -A "$dir")" ] && assets+=(-A "$dir")
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$pkg" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${res_args[@]}" "${assets[@]}" --custom-package "$pkg" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"

# 3. The three keys that Robolectric reads
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
EOF

# 4. The synthetics plugin, relocated to the unshaded compiler
[ -f "$tools/kae.jar" ] || java -cp "$toolcp" "$base/tools/Relocate.java" \
  "$tools/kotlin-android-extensions.jar" "$tools/kae.jar"
