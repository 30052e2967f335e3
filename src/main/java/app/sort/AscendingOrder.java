package app.sort;

import columns.SortColumn;

import query.QueryBuilder;

import sorting.SortOrder;

/**
 * Sort order that writes ASC, with a trailing space, into the query direction.
 */
public final class AscendingOrder extends SortOrder
{

	public AscendingOrder(SortColumn parent)
	{
		super(parent, 1);
	}

	@Override
	public final QueryBuilder applyOrder(QueryBuilder query)
	{
		query.direction = "ASC ";
		return query;
	}
}
