// Stand-in for the maker's network quality filter (anet.channel.monitor): the default filter
// lets every quality change through.
package anet.channel.monitor;

public class QualityChangeFilter {
}
