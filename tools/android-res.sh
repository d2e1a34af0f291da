#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied to AARS_DIR/files/{main,test}/, then compile
# the app's res/ plus every AAR's res/ with aapt (v1, Debian: apt-get install aapt
# android-framework-res) into one resources APK for Robolectric, generating R.java for the app
# and for every library package whose R class some AAR's classes read.
# The app manifest is merged with every AAR's manifest (com.android.tools.build:manifest-merger,
# on MERGER_CP, run by JAVA_HOME/bin/java) into target/merged-manifest/AndroidManifest.xml, which aapt
# packages and Robolectric reads (android_merged_manifest).
# usage: android-res.sh JAVA_HOME MERGER_CP AARS_DIR MANIFEST APP_RES FRAMEWORK_RES_APK R_JAVA_OUT APK_OUT
set -euo pipefail
java_home=$1 merger_cp=$2 aars=$3 manifest=$4 app_res=$5 framework=$6 r_out=$7 apk_out=$8
jar="$java_home/bin/jar"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# 1. AARS_DIR/files/SCOPE/G.A-V.aar -> AARS_DIR/SCOPE/G.A-V/ (+ classes/ = classes.jar and libs/*.jar
#    unzipped); redone only when the .aar is newer than the folder
for scope in main test; do
  mkdir -p "$aars/$scope"
  for f in "$aars/files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$aars/$scope/$(basename "$f" .aar)"
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d/classes"
      (cd "$d" && "$jar" xf "$f")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$d/classes" && "$jar" xf "$j")
      done
      rm -f "$d/classes/META-INF/MANIFEST.MF"
      if [ -d "$d/res" ]; then
        # aapt 1 cannot read some things aapt2-era AARs contain:
        #  <id name="x"/>                          -> <item type="id" name="x"/>
        #  <attr format="float" name="android:x"/> -> <attr name="android:x"/>  (declare-styleable)
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        #  forward references "@id/x" in layouts etc. (aapt 1 wants x defined first) -> "@+id/x"
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.unpacked"
    fi
  done
  # drop folders of AARs that left the dependency graph
  for d in "$aars/$scope"/*/; do
    d=${d%/}; [ -d "$d" ] || continue
    [ -e "$aars/files/$scope/$(basename "$d").aar" ] || rm -rf "$d"
  done
done

# 2. merged manifest (libraries' activities, services, providers, meta-data, permissions)
out_dir=$(dirname "$apk_out")
merged="$out_dir/merged-manifest/AndroidManifest.xml"
mkdir -p "$(dirname "$merged")"
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
libs=$(ls "$aars"/main/*/AndroidManifest.xml 2>/dev/null | paste -sd: - || true)
"$java_home/bin/java" -cp "$merger_cp" com.android.manifmerger.Merger --log WARNING \
  --main "$manifest" ${libs:+--libs "$libs"} --placeholder "applicationId=$app_pkg" --out "$merged"

# 3. packages whose R class the AARs' classes read (e.g. material reads
#    com.google.android.material.R and androidx.appcompat.R)
pkgs=$(grep -rhoaE --include='*.class' '[a-z][a-z0-9_]*(/[a-z][a-z0-9_]*)+/R[$][a-z]+' \
         "$aars"/main/*/classes "$aars"/test/*/classes 2>/dev/null \
       | sed -E 's#/R[$][a-z]+$##' | tr / . | sort -u | paste -sd: - || true)

# 4. aapt: app res first (it wins over libraries), then each AAR's res
args=(package -f -m --auto-add-overlay
      -M "$merged" -I "$framework" -J "$r_out" -F "$apk_out" -S "$app_res")
for d in "$aars"/main/*/; do
  [ -d "$d/res" ] && args+=(-S "${d%/}/res")
done
[ -n "$pkgs" ] && args+=(--extra-packages "$pkgs")

rm -rf "$r_out"; mkdir -p "$r_out" "$(dirname "$apk_out")"
cmdfile="$out_dir/aapt-command.txt"
{ printf 'aapt'; printf ' %q' "${args[@]}"; echo; } > "$cmdfile"
aapt "${args[@]}"
echo "aapt: wrote $apk_out, R.java for the app + ${pkgs//:/ } (command in $cmdfile)"
