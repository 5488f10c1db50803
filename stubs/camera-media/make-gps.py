# Run once: appends one GPS block per second (the layout MediaCodecThread reads) in a 'free' box to
# CARDV/MOVIE/2024_0612_081700_002.MP4. The track: 10 s of a drive north on Leopoldstrasse, Munich,
# from the Siegestor (48.15225 N, 11.58210 E) towards Muenchner Freiheit (48.16170 N, 11.58620 E).
# The video before it has a key frame each second, as a camera records (a cut snaps to key frames):
#   ffmpeg -i in.MP4 -c:v libx264 -g 10 -keyint_min 10 -sc_threshold 0 -crf 35 -movflags +faststart out.MP4
import struct
f = 'CARDV/MOVIE/2024_0612_081700_002.MP4'
a, b = (48.15225, 11.58210), (48.16170, 11.58620)
box = b''
for s in range(10):
    lat = a[0] + (b[0] - a[0]) * s * 0.013   # about 14 m/s
    lng = a[1] + (b[1] - a[1]) * s * 0.013
    nmea = lambda d: int(d) * 100 + (d - int(d)) * 60   # degrees -> dddmm.mmmm
    blk = bytearray(56)
    struct.pack_into('<6i', blk, 19, 24, 6, 12, 8, 17, s)  # year, month, day, hour, minute, second (UTC)
    blk[43:47] = b'+ANE'                                   # sign (unused), A = valid fix, N, E
    struct.pack_into('<2f', blk, 47, nmea(lat), nmea(lng))
    box += b'GPSGO' + bytes(blk) + b'GPSEND' + b'\0'
with open(f, 'ab') as out:
    out.write(struct.pack('>I', 8 + len(box)) + b'free' + box)
