package app.data.dao;

import app.callbacks.MultiCallback;

import bk.MatchSupplier;

import di.h_2;

import ei.c0_2;
import ei.c0_2$a;
import ei.g0_2;
import ei.h0_2;
import ei.i0_2;
import ei.o_2;
import ei.p_2;

import gd.CaseList;

import app.model2.AssignmentRecord;
import app.model2.BaseRecord;
import app.model2.GroupMember;
import app.model2.PickerGroupEntity;
import app.model2.SyncEntity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class GroupRelationFilter implements h_2 {

    public final int mode;

    public final CaseList list;

    public GroupRelationFilter(CaseList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    /**
     * Mode 1 passes records absent from the list.
     */
    @Override
    public final boolean f(Object obj) {
        int i10 = this.mode;
        boolean z10 = true;
        switch (i10) {
            // A record absent from the list passes at once. A record present in it passes only
            // when the ALL match below succeeds.
            case 0: {
                AbstractCollection collection = this.list;
                BaseRecord record = (BaseRecord) obj;
                if (collection.contains(record)) {
                    g0_2 stream = i0_2.a(collection);
                    RecordMapper mapper = new RecordMapper(record, 0);
                    c0_2 pipeline = (c0_2) stream;
                    ei.a_2 mapped = new c0_2$a(pipeline, h0_2.I, mapper);
                    MultiCallback predicate = new MultiCallback(record, 1);
                    o_2 matchKind = o_2.ALL;
                    // Only accepted when every mapped element satisfies the predicate.
                    if (!(Boolean) mapped.c(new p_2<>(new MatchSupplier(matchKind, predicate, 4)))) {
                        z10 = false;
                    }
                }
                return z10;
            }
            case 1:
                return !this.list.contains((AssignmentRecord) obj);
            // Passes a PickerGroupEntity when any GroupMember's groupId equals its
            // uniqueIdentifier. An empty list yields false, and two null ids count as equal.
            default: {
                ArrayList myGroupRelations = this.list;
                SyncEntity entity = (PickerGroupEntity) obj;
                if (!myGroupRelations.isEmpty()) {
                    Iterator it2 = myGroupRelations.iterator();
                    do {
                        if (!it2.hasNext()) {
                            return false;
                        }
                    } while (!Objects.equals(((GroupMember) it2.next()).groupId, entity.uniqueIdentifier));
                    return z10;
                }
                return false;
            }
        }
    }
}
