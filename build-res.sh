#!/usr/bin/env bash
# Unpacks the AARs' classes; aapt links all resources into target/app.apk and makes the R classes.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/r
res=() pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/r -F target/app.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
