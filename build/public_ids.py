#!/usr/bin/env python3
"""Part of the resource step: rewrites the libraries' resources for aapt 1, and writes public.xml so that
every resource the app has keeps the number the first commit's R gives it (argv: lib-res dir, app res dir,
the first commit's R.java, the public.xml to write)."""
import os, re, sys

lib_res, app_res, r_java, out = sys.argv[1:5]

for root, _, files in os.walk(lib_res):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        t = open(p, encoding='utf-8').read()
        o = t
        if '/values' in root:
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'(<declare-styleable.*?</declare-styleable>)',
                       lambda m: re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1',
                                        re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(1))), t, flags=re.S)
        if '/layout' in root:
            t = t.replace('"@id/', '"@+id/')
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)

# what the app's res defines
have = {'layout': set(), 'drawable': set(), 'color': set(), 'dimen': set(), 'id': set()}
for root, _, files in os.walk(app_res):
    kind = os.path.basename(root).split('-')[0]
    for f in files:
        name = f.split('.')[0]
        if kind in ('layout', 'drawable'):
            have[kind].add(name)
        t = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
        have['id'].update(re.findall(r'@\+id/(\w+)', t))
        if kind == 'values':
            have['id'].update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', t))
            have['color'].update(re.findall(r'<color\s+name="(\w+)"', t))
            have['dimen'].update(re.findall(r'<dimen\s+name="(\w+)"', t))

entries, cls = [], None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m:
        cls = {'ViewId': 'id'}.get(m.group(1), m.group(1))
        continue
    m = re.search(r'public static int (\w+)\s*=\s*(\d+);', line)
    if m and cls in have and m.group(1) in have[cls]:
        entries.append((cls, m.group(1), int(m.group(2))))

with open(out, 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for cls, name, num in entries:
        w.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (cls, name, num))
    w.write('</resources>\n')
