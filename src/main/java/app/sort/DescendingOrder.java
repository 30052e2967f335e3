/*
 * Marks a query as descending: applyOrder writes "DESC " into the builder's direction and returns
 * the same builder.
 */
package app.sort;

import app.query.OrderByColumn;

import app.query.QueryBuilder;

import app.query.SortOrder;

public final class DescendingOrder extends SortOrder
{

	public DescendingOrder(OrderByColumn parent)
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
