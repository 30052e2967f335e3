#!/usr/bin/env python3
# Set up once per clone: git config merge.exclset.driver "python3 tools/merge-excluded.py %O %A %B"
# 3-way set merge for build-excluded.txt: base O, ours A (result written here), theirs B.
import sys
O,A,B=[open(p).read().splitlines() for p in sys.argv[1:4]]
so,sa,sb=set(O),set(A),set(B)
keep=(so & sa & sb) | (sa - so) | (sb - so)
head=[l for l in A if l.startswith('#')]
body=sorted(l for l in keep if l.strip() and not l.startswith('#'))
open(sys.argv[2],'w').write('\n'.join(head+body)+'\n')
