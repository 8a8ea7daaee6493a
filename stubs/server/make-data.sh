#!/usr/bin/env bash
# Regenerates the content server stand-in's data folder (stubs/server/data) with the machine's ffmpeg:
# solid-colour PNGs, GIF-effect and template zips, short tone mp3s and short solid-colour mp4s.
# The server derives every list, id, name and URL from these file names (see ContentServer.java).
set -euo pipefail
cd "$(dirname "$0")"
D=data
rm -rf "$D"; mkdir -p "$D"
ff() { ffmpeg -v error -nostdin -y "$@"; }
# solid PNG: file colour size
png() { ff -f lavfi -i "color=c=$2:s=$3" -frames:v 1 "$1"; }
# transparent PNG with a solid border ring of the given width: file colour size border
ring() { local w=${3%x*} h=${3#*x} b=$4
  ff -f lavfi -i "color=c=$2:s=$3,format=rgba,geq=r='r(X,Y)':g='g(X,Y)':b='b(X,Y)':a='if(between(X,$b,$((w-b-1)))*between(Y,$b,$((h-b-1))),0,255)'" -frames:v 1 "$1"; }
# transparent PNG with a solid disc: file colour size
disc() { ff -f lavfi -i "color=c=$2:s=$3,format=rgba,geq=r='r(X,Y)':g='g(X,Y)':b='b(X,Y)':a='if(lte(hypot(X-W/2,Y-H/2),W/2-2),255,0)'" -frames:v 1 "$1"; }
# solid mp4 (no audio): file colour size seconds
mp4() { ff -f lavfi -i "color=c=$2:s=$3:r=10:d=$4" -c:v libx264 -preset veryslow -pix_fmt yuv420p -movflags +faststart "$1"; }
# mp4 with a solid border around a solid centre: file border centre size seconds borderwidth
mp4ring() { ff -f lavfi -i "color=c=$2:s=$4:r=10:d=$5" -vf "drawbox=x=$6:y=$6:w=iw-2*$6:h=ih-2*$6:color=$3:t=fill" \
  -c:v libx264 -preset veryslow -pix_fmt yuv420p -movflags +faststart "$1"; }
# tone mp3: file frequency seconds
mp3() { ff -f lavfi -i "sine=frequency=$2:duration=$3:sample_rate=22050" -ac 1 -c:a libmp3lame -b:a 32k "$1"; }

# ads config of app 901 (ads_status is the server's setting, 0 unless set)
mkdir -p $D/ads
cat > $D/ads/901.properties <<'P'
# Content server stand-in: ad unit ids of app 901 (the ad SDK stand-ins serve no ad whatever the id)
g_app_id=stand-in-app-901
banner=stand-in-banner-901
interstrial=stand-in-interstitial-901
gl_native_key=stand-in-native-901
fb_banner=stand-in-fb-banner-901
fb_interstrial=stand-in-fb-interstitial-901
native=stand-in-fb-native-901
version=1
more_app_id=901
open_ads=stand-in-app-open-901
P

# more apps of app 901: icon file name = package id
mkdir -p $D/more_apps/901
png $D/more_apps/901/com.example.card_maker.png 0x1E88E5 96x96
png $D/more_apps/901/com.example.photo_frames.png 0x43A047 96x96

# mp3s: <id>_<Name>.mp3
mkdir -p $D/mp3
mp3 $D/mp3/1_Happy_Tune.mp3 440 4
mp3 $D/mp3/2_Party_Beat.mp3 660 4

# shared videos: <id>_<mobile>_<mp3 id>.mp4; winners: <id>_<mobile>_<mp3 id>_<Description>.mp4
mkdir -p $D/videos $D/winners
mp4 $D/videos/1_9876543210_1.mp4 0x8E24AA 180x320 3
mp4 $D/videos/2_9123456780_2.mp4 0x00897B 180x320 3
mp4 $D/winners/1_9876543210_1_First_prize.mp4 0xFDD835 180x320 3
mp4 $D/winners/2_9123456780_2_Second_prize.mp4 0x90A4AE 180x320 3

# frames: <id>_<Name>.png, transparent centre
mkdir -p $D/frames
ring $D/frames/1_Gold.png 0xFFB300 240x240 20
ring $D/frames/2_Silver.png 0xB0BEC5 240x240 20
ring $D/frames/3_Blue.png 0x1E88E5 240x240 20

# stickers: <category id>_<Category_Name>/<id>_<Name>.png
mkdir -p $D/stickers/1_Love $D/stickers/2_Party
disc $D/stickers/1_Love/1_Red.png 0xE53935 120x120
disc $D/stickers/1_Love/2_Pink.png 0xEC407A 120x120
disc $D/stickers/2_Party/1_Yellow.png 0xFDD835 120x120
disc $D/stickers/2_Party/2_Green.png 0x43A047 120x120

# GIF effects: <Name>.zip holding <Name>/001.png..., <Name>.gif (animation), <Name>.png (thumbnail)
mkdir -p $D/gif
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
gif() { local name=$1; shift; mkdir -p "$tmp/$name"; local i=1
  for c in "$@"; do ring "$tmp/$name/$(printf %03d $i).png" "$c" 240x240 $((8 + 8 * i)); i=$((i + 1)); done
  (cd "$tmp" && zip -qX -r "$OLDPWD/$D/gif/$name.zip" "$name")
  ff -framerate 4 -i "$tmp/$name/%03d.png" -vf "scale=120:120,split[a][b];[a]palettegen=max_colors=16:reserve_transparent=1[p];[b][p]paletteuse" -loop 0 "$D/gif/$name.gif"
  ff -i "$tmp/$name/001.png" -vf scale=120:120 "$D/gif/$name.png"; }
gif Pink_Rings 0xE53935 0xEC407A 0xAB47BC 0xEC407A
gif Gold_Rings 0xFDD835 0xFFB300 0xFB8C00 0xFFB300

# templates: <id>_<Name>.zip holding <id>_<Name>/{video_thumb.mp4,image_mask.png,video_mask.mp4},
# <id>_<Name>.png thumbnail. The video mask is key green (0x00d900) where the photo shows.
mkdir -p $D/templates
template() { local name=$1 c=$2; mkdir -p "$tmp/$name"
  mp4ring "$tmp/$name/video_thumb.mp4" "$c" 0xEEEEEE 240x400 3 24
  ring "$tmp/$name/image_mask.png" "$c" 240x400 24
  mp4ring "$tmp/$name/video_mask.mp4" "$c" 0x00D900 240x400 12 24
  (cd "$tmp" && zip -qX -r "$OLDPWD/$D/templates/$name.zip" "$name")
  png "$D/templates/$name.png" "$c" 120x200; }
template 1_Pink_Frame 0xEC407A
template 2_Blue_Frame 0x1E88E5
