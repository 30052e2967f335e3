package app.sort;

import columns.SortColumn;

import query.QueryBuilder;

import sorting.SortOrder;

/**
 * Sort order that writes DESC, with a trailing space, into the query direction.
 */
public final class DescendingOrder extends SortOrder
{

	public DescendingOrder(SortColumn parent)
	{
		super(parent, 1);
	}

	@Override
	public final QueryBuilder applyOrder(QueryBuilder query)
	{
		query.direction = "DESC ";
		return query;
	}
}
