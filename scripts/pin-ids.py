#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that src/main/res defines to the id
that unnamed.AppResourceIds gives it, so that the code's constants and the resource table agree.
scripts/aapt.sh runs it before aapt. Resources the table does not name get aapt's own ids."""
import os, re, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(base, "src", "main", "res")
table = os.path.join(base, "src", "main", "java", "unnamed", "AppResourceIds.java")
out = os.path.join(res, "values", "public.xml")

# AppResourceIds' nested classes and the resource type that each holds.
TYPES = {"LayoutIds": "layout", "DrawableIds": "drawable", "StringIds": "string",
         "StyleIds": "style", "AnimIds": "anim", "AttrIds": "attr", "ColorIds": "color",
         "IdIds": "id"}

src = open(table, encoding="utf-8").read()
pins = {}
# The outer class holds layouts ahead of its first nested class.
for m in re.finditer(r"class (\w+) \{(.*?)\n\t\}", src, re.S):
    kind = TYPES.get(m.group(1), "layout" if m.group(1) == "AppResourceIds" else None)
    if kind is None:
        continue
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+);", m.group(2)):
        pins[(kind, name)] = int(value, 16)

defined = set()
VALUE_TAGS = {"string": "string", "color": "color", "style": "style", "attr": "attr",
              "item": None, "declare-styleable": None}
for folder in sorted(os.listdir(res)):
    path = os.path.join(res, folder)
    kind = folder.split("-")[0]
    if kind == "values":
        for f in sorted(os.listdir(path)):
            if not f.endswith(".xml") or f == "public.xml":
                continue
            text = open(os.path.join(path, f), encoding="utf-8").read()
            for tag, name in re.findall(r"<(string|color|style|attr|item)\b[^>]*?\bname=\"([^\"]+)\"", text):
                if tag == "item":
                    t = re.search(r"<item\b[^>]*?\bname=\"%s\"[^>]*?\btype=\"(\w+)\"" % re.escape(name), text)
                    if not t:
                        continue
                    tag = t.group(1)
                defined.add((tag, name.replace(".", "_")))
    elif kind in ("layout", "drawable", "anim", "color"):
        for f in os.listdir(path):
            defined.add((kind, f.split(".")[0]))
    if os.path.isdir(path):
        for f in os.listdir(path):
            if f.endswith(".xml"):
                text = open(os.path.join(path, f), encoding="utf-8").read()
                for name in re.findall(r"@\+id/(\w+)", text):
                    defined.add(("id", name))

used_ids = {}
lines = []
for (kind, name), value in sorted(pins.items(), key=lambda p: p[1]):
    if (kind, name) not in defined or value in used_ids:
        continue
    used_ids[value] = name
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, value))

text = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by scripts/pin-ids.py from "
        "unnamed.AppResourceIds: do not edit. -->\n<resources>\n" + "\n".join(lines) +
        ("\n" if lines else "") + "</resources>\n")
if not os.path.exists(out) or open(out, encoding="utf-8").read() != text:
    with open(out, "w", encoding="utf-8") as f:
        f.write(text)
