#!/usr/bin/env bash
# Puts the AARs on the class path and makes R for the app and its libraries with Debian's aapt.
# Usage: tools/android-res.sh <app package>   (run by Maven in generate-sources, from the project directory)
set -euo pipefail
app_pkg=$1
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk

# unzip each AAR, rewrite what aapt v1 can't read, unpack its classes
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest" "$T/aars/$scope/x"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x=$T/aars/$scope/x/$name
    [ -e "$x/.done" ] && continue
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    if [ -d "$x/res" ]; then
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/*'
    done
    touch "$x/.done"
  done
done

# aapt over the app's res first, then each library's
args=()
for x in "$T"/aars/main/x/*/; do [ -d "$x/res" ] && args+=(-S "${x}res"); done
rm -rf "$T/aapt-r"; mkdir -p "$T/aapt-r"
assets=(); [ -d src/main/assets ] && assets=(-A "$PWD/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$PWD/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$PWD/src/main/res" "${args[@]}" "${assets[@]}" \
  -J "$T/aapt-r" --output-text-symbols "$T/aapt-r" -F "$T/resources.ap_"

rapp=$T/generated-sources/r-app/${app_pkg//.//}; mkdir -p "$rapp"
awk '/^[[:space:]]*\/\*\*/{c=1} !c{print} /\*\//{c=0}' "$T/aapt-r/${app_pkg//.//}/R.java" > "$rapp/R.java"

# one R per library package, with the symbols of its own R.txt valued from the final R.txt
rlibs=$T/generated-sources/r-libs; rm -rf "$rlibs"; mkdir -p "$rlibs"
declare -A pkgtxt
for x in "$T"/aars/main/x/*/; do
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  if [ -s "$x/R.txt" ]; then pkgtxt[$pkg]+=" $x/R.txt"
  elif [ -d "$x/res" ]; then pkgtxt[$pkg]+=" $T/aapt-r/R.txt"; fi
done
for pkg in "${!pkgtxt[@]}"; do
  d=$rlibs/${pkg//.//}; mkdir -p "$d"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (!(k in val)) { miss++; next } if (seen[k]++) next; t=$2; if (!(t in ord)) { ord[t]=++nt; tn[nt]=t }
      body[t]=body[t] "    public static " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (i=1;i<=nt;i++) { t=tn[i]; print "  public static final class " t " {\n" body[t] "  }" } print "}"
          if (miss) print pkg ": " miss " symbols not in the final set" > "/dev/stderr" }
  ' "$T/aapt-r/R.txt" ${pkgtxt[$pkg]} > "$d/R.java"
done

# where Robolectric finds the manifest, assets and resources
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
P
