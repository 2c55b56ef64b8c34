#!/bin/sh -e
npm ci
mvn -q dependency:copy-dependencies
cd target
c=../node_modules/@capacitor/android/capacitor/src/main
for a in dependency/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d classes
done
for r in dependency/*/res $c/res ../src/main/res; do
  aapt2 compile --dir $r -o $((i+=1)).zip
done
aapt2 link -I dependency/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -o app.apk \
  -A ../src/main/assets -A $c/assets --java r --custom-package com.getcapacitor.android *.zip \
  --extra-packages $(sed -n 's/.*package="\([^"]*\).*/\1/p' dependency/*/AndroidManifest.xml | paste -sd:)
javac -encoding UTF-8 -d classes -cp "dependency/*:classes" $(find $c/java r -type f)
cd ..
mvn test
