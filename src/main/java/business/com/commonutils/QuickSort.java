/*
 * Sorts an int array in ascending order, in place, with recursive quicksort. The first element of
 * each range is the pivot, and a null array is left untouched.
 */
package business.com.commonutils;

/**
 * 快速排序（升序，原地）
 */
public class QuickSort {

    public static void quickSort(int[] array) {
        if (array != null) {
            sort(array, 0, array.length - 1);
        }
    }

    private static void sort(int[] a, int low, int high) {
        if (low >= high) {
            return;
        }
        // Taking the pivot leaves a hole at low. The scans fill holes alternately from the right
        // and the left until i meets j, where the pivot lands: [3,1,4,2] becomes [2,1,3,4].
        int pivot = a[low];
        int i = low;
        int j = high;
        while (i < j) {
            while (i < j && a[j] >= pivot) {
                j--;
            }
            a[i] = a[j];
            while (i < j && a[i] <= pivot) {
                i++;
            }
            a[j] = a[i];
        }
        a[i] = pivot;
        sort(a, low, i - 1);
        sort(a, i + 1, high);
    }
}
