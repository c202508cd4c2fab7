#!/usr/bin/env bash
# Run by the pom (generate-sources): puts the AARs' classes on the class path and makes R with Debian's aapt.
# $1 = target directory, $2 = framework-res.apk
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar; out=$target/exploded; classes=$target/classes
mkdir -p "$out" "$classes" "$target/test-classes" "$target/generated-sources/r" "$target/generated-sources/apklib"

# each AAR in its own folder (two are named runtime-1.1.1), its jars into target/classes
for f in $(cd "$aar" && find . -name '*.aar' | sort); do
  dir=$out/${f%.aar}
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir" && unzip -qo "$aar/$f" -d "$dir"
    dest=$classes; case $f in ./androidx/*) dest=$target/test-classes;; esac
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    touch "$dir/.done"
  fi
done

# the apklib: its sources are compiled with the app, its res/ goes to aapt
vpi=$(cd "$aar" && find . -name '*.apklib' | head -1)
vdir=$out/${vpi%.apklib}
if [ ! -f "$vdir/.done" ]; then
  mkdir -p "$vdir" && unzip -qo "$aar/$vpi" -d "$vdir"
  # only the indicator the app uses (the apklib's IcsLinearLayout no longer compiles against today's LinearLayout)
  mkdir -p "$target/generated-sources/apklib/com/viewpagerindicator"
  cp "$vdir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$target/generated-sources/apklib/com/viewpagerindicator/"
  touch "$vdir/.done"
fi

res() { find "$out" -path "*/$1/*" -maxdepth 6 -name res -type d | head -1; }
args=(-S "$base/src/main/res")
for lib in design appcompat-v7 recyclerview-v7 cardview-v7 transition coordinatorlayout support-media-compat support-compat drawee permission alertdialog; do
  d=$(find "$out" -type d -path "*/$lib/*" -name res -prune | head -1)
  [ -n "$d" ] && args+=(-S "$d")
done
args+=(-S "$vdir/res")
pkgs=com.zb.android.library:android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.transition:android.support.coordinatorlayout:android.support.mediacompat:android.support.compat:com.facebook.drawee:com.viewpagerindicator:com.yanzhenjie.permission:com.yanzhenjie.alertdialog

mkdir -p "$target/apk"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
  --extra-packages "$pkgs" -J "$target/generated-sources/r" -F "$target/apk/resources.ap_"
